// Stand-in for gam_dynamic.y_2, a scope callback holding its kind, owner and scope.
package io.bidmachine.ads.networks.gam_dynamic

data class y_2(val a: Int, val b: Any?, val c: Any?)
