// Stand-in for the mediation SDK's info provider a_2; its helper keeps its last arguments.
package com.mbridge.msdk.config.component.info.provider

open class a_2 {
    companion object {
        var last: List<Any?>? = null
        fun a(target: a_2, map: Map<*, *>?) { last = listOf(target, map) }
    }
}
