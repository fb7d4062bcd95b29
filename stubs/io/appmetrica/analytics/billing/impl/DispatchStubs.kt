// Stand-in for AppMetrica's billing callee that DispatchTask forwards to; the target keeps the call.
package io.appmetrica.analytics.billing.impl

import io.appmetrica.analytics.billinginterface.internal.ProductInfo

class j_2 {
    var got: Any? = null

    companion object {
        fun a(t: j_2?, info: ProductInfo?) { t?.got = listOf(t, info) }
    }
}
