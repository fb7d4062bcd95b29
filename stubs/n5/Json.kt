// Working replacements for n5: the JSON encoder config and the encoder writing real JSON.
package n5

import org.json.JSONObject
import java.io.Writer

typealias Enc = (Any) -> Any?

// a object encoders (to maps), b value encoders, c the fallback, d whether nulls are left out.
class d_2(val a: Map<Class<*>, Enc> = emptyMap(), val b: Map<Class<*>, Enc> = emptyMap(), val c: Enc? = null, val d: Boolean = false)

class e_2(val b: Writer, val a: Map<Class<*>, Enc>, val v: Map<Class<*>, Enc>, val c: Enc?, val d: Boolean) {
    fun h(o: Any?): e_2 {
        when (o) {
            null, is Number, is Boolean -> b.write(o.toString())
            is String -> b.write(JSONObject.quote(o))
            is Map<*, *> -> {
                b.write("{")
                o.entries.filter { it.value != null || !d }.forEachIndexed { n, (k, x) ->
                    if (n > 0) b.write(",")
                    b.write(JSONObject.quote(k.toString()) + ":")
                    h(x)
                }
                b.write("}")
            }
            is Iterable<*> -> {
                b.write("[")
                o.forEachIndexed { n, x -> if (n > 0) b.write(","); h(x) }
                b.write("]")
            }
            else -> h((v[o.javaClass] ?: a[o.javaClass] ?: c ?: throw l5.b_2("No encoder for ${o.javaClass.name}"))(o))
        }
        return this
    }

    fun j() = b.flush()
}
