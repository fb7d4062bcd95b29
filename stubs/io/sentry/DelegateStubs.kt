// Stand-ins for the io.sentry types MultiTypeDelegate uses: logger, levels, options, tracer, spans, scope.
package io.sentry

import com.appodeal.ads.g3_2
import java.util.Date

interface ILogger {
    fun o(level: d5_2, msg: String)
    fun j(level: d5_2, msg: String, th: Throwable?)
}

enum class d5_2 { INFO, ERROR }

interface s3_2 { fun i(event: g3_2) }
interface s6_2 { fun b(span: q6_2) }
interface x3_2 { fun h(scope: x0_2) }

// Options: logger, breadcrumb limit, cache dir and serializer.
open class d6_2(var logger: ILogger = Log, var maxBreadcrumbs: Int = 100, var cacheDirPath: String? = null, var serializer: Any? = null) {
    // The default logger: keeps the levels it was given.
    object Log : ILogger {
        val levels = ArrayList<d5_2>()
        override fun o(level: d5_2, msg: String) { levels += level }
        override fun j(level: d5_2, msg: String, th: Throwable?) = o(level, msg)
    }
}

// Tracer options: h the idle timeout (null: none), g wait for children.
class a7_2(var h: Long? = null, var g: Boolean = false)

// Finish status: a whether finishing is due, b the status.
class l6_2(var a: Boolean = false, var b: Any? = null)

// Span: f finished, b its end time.
class q6_2(var f: Boolean = false, var b: Any? = null)

// Session started at [ms].
class p6(private val ms: Long) { fun c() = Date(ms) }

open class j1_2

// Tracer: q the listener, c the children; records n() and r(status, x) calls.
class m6(val r: a7_2, val f: l6_2 = l6_2(), val c: MutableList<q6_2> = ArrayList(), val q: L? = null) {
    var finished = 0
    var status: Any? = null
    fun n() { finished++ }
    fun r(s: Any?, x: Any?) { status = s; finished++ }
    class L { var span: q6_2? = null; fun a(s: q6_2) { span = s } }
}

// Scope: keeps what it is handed.
class x0_2(var session: p6? = null, var breadcrumb: String? = null) {
    val got = ArrayList<Any?>()
    var replayId: Any? = null
    fun E(x: Any) { got += x }
    fun u(e: Any) { got += e }
    fun i(id: Any?) { replayId = id }
    fun r() = breadcrumb
}
