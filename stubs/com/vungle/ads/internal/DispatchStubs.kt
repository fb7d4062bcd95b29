// Stand-in for Vungle's internal bid-token delivery; keeps its arguments.
package com.vungle.ads.internal

import com.vungle.ads.BidTokenCallback
import token.BidTokenData

object z2_2 {
    var got: Any? = null
    fun a(callback: BidTokenCallback?, data: BidTokenData?) { got = listOf(callback, data) }
}
