// Stand-ins for Google Mobile Ads' AdValue and LoadAdError: they hold what they were made with.
package com.google.android.gms.ads

/** A paid event's value: [valueMicros] in [currencyCode], with a precision type. */
class AdValue(val valueMicros: Long, val currencyCode: String, val precisionType: Int)

/** A failed load's code and message. */
class LoadAdError(private val errorCode: Int, private val errorMessage: String) {
    fun getCode() = errorCode
    fun getMessage() = errorMessage
}
