// Stand-in for Google Mobile Ads' AdManagerInterstitialAd: holds the first link of its price chain.
package com.google.android.gms.ads.admanager

class AdManagerInterstitialAd(private val zzc: Any?, private val responseInfo: Any?) {
    fun getResponseInfo() = responseInfo
}
