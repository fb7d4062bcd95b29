// Stand-in for Mintegral's config pipeline callee that DispatchTask forwards to; the target keeps
// the call.
package com.mbridge.msdk.config.component.pipeline

import com.mbridge.msdk.config.component.base.b_2

class a_2 {
    var got: Any? = null

    companion object {
        fun c(t: a_2?, component: b_2?) { t?.got = listOf(t, component) }
    }
}
