// Stand-in for Google Mobile Ads' RewardedAd: holds the first link of its price chain.
package com.google.android.gms.ads.rewarded

class RewardedAd(private val zzb: Any?, private val responseInfo: Any?) {
    fun getResponseInfo() = responseInfo
}
