// Stand-ins for ui: a deferred value that keeps its completion handlers.
package ui

interface k1_2 { fun m(handler: Any) }

open class f0_2 : k1_2 {
    val handlers = ArrayList<Any>()
    override fun m(handler: Any) { handlers += handler }
}
