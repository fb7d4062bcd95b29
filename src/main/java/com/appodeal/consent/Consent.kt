/*
 * The consent area's values: what the consent server answers and what loadConsent returns.
 */
package com.appodeal.consent

import android.content.Context

import com.google.android.ump.ConsentInformation

/** The consent platform the server assigns to an app. */
enum class CmpType { None, Ump }

enum class ConsentStatus { Required, Obtained }

enum class PrivacyOptionsRequirementStatus { Required, NotRequired }

/** What a consent request is made for: the app's context, its key and the SDK version it reports. */
class ConsentUpdateRequestParameters(val context: Context, val appKey: String, val sdkVersion: String)

/** Consent handled without a form: the server's status and privacy options requirement. */
data class Silent(val status: ConsentStatus, val optionsStatus: PrivacyOptionsRequirementStatus)

/** Consent handled by UMP: the consent information it gave. */
class UmpConsentInformation(val consentInformation: ConsentInformation)

sealed class ConsentManagerError(message: String) : Throwable(message) {
    class InternalError(message: String) : ConsentManagerError(message)
}
