package com.appodeal.consent.networking

import com.appodeal.consent.CmpType
import com.appodeal.consent.ConsentStatus
import com.appodeal.consent.PrivacyOptionsRequirementStatus

import request.ConsentCheckRequest

/** A request to the consent server's [path], with the cached form page's file (sent when it exists). */
class ConsentRequest(val path: String, val body: ConsentCheckRequest, val formFile: String)

data class ConsentCheckResponse(
    val isForceUpdateRequired: Boolean,
    val consentStatus: ConsentStatus,
    val privacyOptionsRequirementStatus: PrivacyOptionsRequirementStatus,
    val cmpType: CmpType,
)
