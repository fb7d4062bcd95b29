// Stand-ins for hd: the codec scorer interface, a codec's info and the alternative mime lookup.
package hd

interface v_2 { fun a(codec: Any?): Int }

// Codec info with mime b; c and d answer as set and record the format asked about.
class o_2(val b: String, private val ok: Boolean, private val okSecond: Boolean) {
    var asked: Any? = null
    fun c(format: rc.o_2, exact: Boolean): Boolean { asked = format; return ok }
    fun d(format: rc.o_2): Boolean { asked = format; return okSecond }
}

object w_2 { fun b(format: rc.o_2): String? = format.k }
