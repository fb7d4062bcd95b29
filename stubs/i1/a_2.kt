// Stand-in for i1.a_2, a completion handler holding its kind, completer and deferred.
package i1

data class a_2(val a: Int, val b: Any?, val c: Any?)
