// Stand-in for Unity Ads' store API call that DispatchTask forwards to; keeps its arguments.
package com.unity3d.services.store.core.api

object Store {
    var got: Any? = null
    fun a(id: Int?, value: String?) { got = listOf(id, value) }
}
