// Stand-ins for the obfuscated AppMetrica classes that DispatchTask forwards to; each call is kept
// in the target's `got`.
package io.appmetrica.analytics.impl

import io.appmetrica.analytics.plugins.PluginErrorDetails

class J0 {
    var got: Any? = null

    companion object {
        fun a(t: J0?, details: PluginErrorDetails?) { t?.got = listOf(t, details) }
    }
}

class Kb {
    var got: Any? = null

    companion object {
        fun a(t: Kb?, v: V?) { t?.got = listOf(t, v) }
    }
}

class V

class jd_2 {
    var got: Any? = null

    companion object {
        fun a(t: jd_2?, list: List<Nothing>?) { t?.got = listOf(t, list) }
    }
}

object mg_2 {
    fun a(t: ng_2?, v: xg_2?) { t?.got = listOf(t, v) }
}

class ng_2 {
    var got: Any? = null

    companion object {
        fun b(t: xg_2?, th: Throwable?) { t?.got = listOf(t, th) }
    }
}

class xg_2 {
    var got: Any? = null
}
