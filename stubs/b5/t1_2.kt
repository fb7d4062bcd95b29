// Stand-in for b5.t1_2, the transport's log helpers; keeps the last message.
package b5

import android.util.Log

object t1_2 {
    var last: String? = null
    fun i0(tag: String) = "TRuntime.$tag"
    fun a0(tag: String, format: String, arg: Any?) { last = String.format(format, arg); Log.d(i0(tag), last!!) }
    fun b0(tag: String, msg: String, e: Throwable) { last = msg; Log.e(i0(tag), msg, e) }
}
