package app.events

import com.google.android.gms.ads.AdValue
import io.bidmachine.ads.networks.gam_dynamic.o_2

/** Prices ads and turns paid events into revenue. */
object AdPricing {
    /** A paid event's [value] in [currency] units, with the SDK's precision type. */
    data class Revenue(val value: Double, val currency: String, val precision: Int)

    /**
     * Follows [fieldNames] from [ad], one field after another (declared in the class or a
     * superclass), and returns the number at the end, or null when a link is missing.
     */
    fun estimatePrice(ad: Any, vararg fieldNames: String): Double? {
        var value: Any? = ad
        for (name in fieldNames) value = readField(value ?: return null, name)
        return (value as? Number)?.toDouble()
    }

    private fun readField(target: Any, name: String): Any? {
        var type: Class<*>? = target.javaClass
        while (type != null) {
            try {
                return type.getDeclaredField(name).apply { isAccessible = true }.get(target)
            } catch (e: NoSuchFieldException) {
                type = type.superclass
            }
        }
        return null
    }

    fun toRevenue(adValue: AdValue) =
        Revenue(adValue.valueMicros / 1_000_000.0, adValue.currencyCode, adValue.precisionType)
}

/** Receives an ad's paid revenue. */
fun interface RevenueCallback {
    fun onRevenue(revenue: AdPricing.Revenue)
}

/** Paid-event listener of an interstitial ad. */
class InterstitialRevenueListener(val callback: RevenueCallback)

/** Paid-event listener of a rewarded ad. */
class RewardedRevenueListener(val callback: RevenueCallback)

/** A GAM interstitial ad as the adapter holds it. */
class GamInterstitialAd : o_2()

/** A GAM rewarded ad as the adapter holds it. */
class GamRewardedAd : o_2()
