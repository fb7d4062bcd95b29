// Stand-ins for t: a future's completer and the resolver handed one.
package t

open class i
interface j_2 { fun attachCompleter(completer: i): Any }
