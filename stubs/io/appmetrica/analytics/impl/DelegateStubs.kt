// Stand-ins for the analytics impl classes MultiTypeDelegate calls; each helper keeps its last arguments.
package io.appmetrica.analytics.impl

import android.app.usage.UsageStatsManager

open class l2_2

object C2 {
    var last: List<Any>? = null
    fun c(target: l2_2, manager: UsageStatsManager): Any? { last = listOf(target, manager); return last }
}

open class P5 {
    companion object {
        var last: P5? = null
        fun a(target: P5) { last = target }
    }
}
