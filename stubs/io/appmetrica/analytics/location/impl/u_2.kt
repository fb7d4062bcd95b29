// Stand-in for the analytics location provider u_2; its helper keeps its last arguments.
package io.appmetrica.analytics.location.impl

import android.location.LocationManager

open class u_2 {
    companion object {
        var last: List<Any>? = null
        fun a(target: u_2, manager: LocationManager): Any? { last = listOf(target, manager); return last }
    }
}
