// Stand-ins for the GAM network's callback (d0), load listener (e0_2), loaded ad (o_2) and price
// response (p_2): each keeps what it was given.
package io.bidmachine.ads.networks.gam_dynamic

import adnetwork.NetworkError

open class d0(val c: Any?, val kind: Int)

open class e0_2(val c: Any? = null) {
    /** The last call's arguments. */
    var last: List<Any?>? = null

    open fun a(ad: Any?, error: NetworkError) { last = listOf(ad, error) }
    open fun b(ad: Any?, response: p_2?) { last = listOf(ad, response) }
}

open class o_2 {
    val responses = mutableListOf<p_2?>()

    open fun e(response: p_2?) { responses += response }
}

class p_2(val price: Double?, val responseInfo: String)
