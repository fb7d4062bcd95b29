// Stand-in for the Unity Ads runnable that loads an ad in the background; keeps its arguments in
// `got` when run.
package com.unity3d.ads

class d_2(val a: Any?, val b: Any?, val c: Any?, val d: Int) : Runnable {
    override fun run() { got = listOf(a, b, c, d) }
    companion object { @Volatile var got: Any? = null }
}
