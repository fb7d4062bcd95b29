// Stand-in for the ads SDK's value holder: [d] its owner, [e] the last value set.
package com.appodeal.ads

open class g3_2(var d: Any? = null, var e: Any? = null)
