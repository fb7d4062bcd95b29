// Stand-ins for the yads classes MultiTypeDelegate calls: three invoke callbacks, sm0's helper and its argument types.
package yads

interface xd1 { fun invoke(value: Any) }
interface jn2 { fun invoke(value: Any) }
interface di3 { fun invoke(value: Any) }

open class fr1
open class tg3
open class vk1
open class oc2

// Records the target and value of its last call.
object sm0 {
    var last: List<Any>? = null
    fun a(target: fr1, value: oc2) { last = listOf(target, value) }
    fun a(target: tg3, value: oc2) { last = listOf(target, value) }
}
