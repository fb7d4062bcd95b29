// Stand-ins for io.sentry.android.replay.capture strategies: a replay id and a delegated screen property.
package io.sentry.android.replay.capture

import kotlin.properties.Delegates
import kotlin.reflect.KProperty

abstract class d_2(var id: Any? = null) {
    var segment = 0
    val l = Delegates.observable<String?>(null) { _, _, _ -> }
    var screen: String? by l

    fun h() = id

    companion object { val s: Array<KProperty<*>> = arrayOf(d_2::id, d_2::segment, d_2::screen) }
}

class g_2(id: Any? = null) : d_2(id)
class o_2(id: Any? = null) : d_2(id)
