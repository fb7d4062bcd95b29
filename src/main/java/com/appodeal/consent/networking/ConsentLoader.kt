/*
 * Loads the consent state for an update request. It gathers debug info and the cached form file,
 * posts a check to consent_manager/check, may run a silent update, and then maps the response's
 * CMP type to a result. Everything in loadConsent runs inside runCatching, so any thrown error
 * comes back as a failed Result. The class-level scope outlives each call and runs background
 * preloads that callers never await.
 */
package com.appodeal.consent.networking

import android.content.Context
import android.util.Log

import com.appodeal.ads.network.HttpClient
import com.appodeal.ads.network.NetworkResponseHandler
import com.appodeal.ads.network.enqueue

import com.appodeal.consent.CmpType
import com.appodeal.consent.ConsentStatus
import com.appodeal.consent.ConsentUpdateRequestParameters
import com.appodeal.consent.PrivacyOptionsRequirementStatus
import com.appodeal.consent.Silent
import com.appodeal.consent.UmpConsentInformation
import com.appodeal.consent.cache.ConsentCache
import com.appodeal.consent.cache.ConsentFormCache
import com.appodeal.consent.debug.ConsentDebugInfo
import com.google.android.ump.ConsentInformation
import com.google.android.ump.ConsentRequestParameters
import com.google.android.ump.UserMessagingPlatform

import http.RequestExecutor

import io.bidmachine.c2_2
import io.sentry.hints.j_2

import java.io.File

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import logging.ConsentLogger

import request.ConsentCheckRequest

internal class ConsentLoader {

    /**
     * SupervisorJob keeps one failed preload from cancelling this scope, so later launches here
     * still run.
     */
    private val scope = CoroutineScope(
        SupervisorJob() + Dispatchers.IO
    )

    suspend fun loadConsent(
        parameters: ConsentUpdateRequestParameters,
        consentCache: ConsentCache
    ) = runCatching {
        /* Resolve the context from the request parameters */
        val context = c2_2.e(parameters)

        // Loaded once on IO and reused by the check request, the privacy options preload and the
        // UMP request.
        val debugInfo = withContext(Dispatchers.IO) { ConsentDebugInfo.load(context) }

        /* Build the consent check request */
        val consentCheckRequest = ConsentCheckRequest(context, parameters, consentCache, debugInfo)

        val consentFormFile = ConsentFormCache.getFile(context)

        // getOrThrow turns a failed check into an exception for the outer runCatching, which skips
        // every step below.
        val checkResponse = RequestExecutor
            .execute(ConsentRequest("consent_manager/check", consentCheckRequest, consentFormFile))
            .getOrThrow()

        ConsentLogger.log(Log.ERROR, "[FileLoader] - Response: $checkResponse", null)

        /* Silent consent update is done only for an already obtained consent */
        if (checkResponse.isForceUpdateRequired && checkResponse.consentStatus == ConsentStatus.Obtained) {
            ConsentLogger.log(Log.ERROR, "[FileLoader] - Silent consent update requested", null)

            // The silent update's outcome is only logged. A failure here does not stop status
            // handling, which still uses this original check response.
            j_2().d(context, parameters, consentCache)
                .onSuccess { ConsentLogger.log(Log.ERROR, "[FileLoader] - Silent consent update succeeded", null) }
                .onFailure { ConsentLogger.log(Log.ERROR, "[FileLoader] - Silent consent update failed: $it", null) }
        }

        handleStatus(checkResponse, parameters, consentCache, context, debugInfo, consentFormFile)
    }

    /**
     * The when below is an expression without else, so every CmpType needs a branch, and its value
     * is what this function returns.
     */
    private suspend fun handleStatus(
        consentResponse: ConsentCheckResponse,
        consentParams: ConsentUpdateRequestParameters,
        consentCache: ConsentCache,
        context: Context,
        debugInfo: ConsentDebugInfo,
        consentFormFile: String,
    ) = run {
        val status = consentResponse.consentStatus
        val optionsStatus = consentResponse.privacyOptionsRequirementStatus
        when (consentResponse.cmpType) {
            CmpType.None -> {
                ConsentLogger.log(Log.ERROR, "[FileLoader] - None. Status $status, PrivacyOptionsRequirementStatus $optionsStatus, Consent Form file: $consentFormFile", null)

                /* if privacy options are required,
                *  preload the privacy options consent form in the background */
                if (optionsStatus == PrivacyOptionsRequirementStatus.Required) {
                    ConsentLogger.log(Log.ERROR, "[FileLoader] - Privacy options form preload requested (async)", null)

                    // This is not awaited, so the Silent result returns at once and preload errors
                    // never reach the caller's Result.
                    scope.launch {
                        preloadPrivacyOptionsForm(context, consentParams, consentCache, debugInfo)
                    }
                }

                Silent(status, optionsStatus)
            }
            CmpType.Ump -> {
                ConsentLogger.log(Log.ERROR, "[FileLoader] - UMP.", null)

                // Unlike the None branch, this branch waits for the consent information before it
                // returns.
                val consentInformation: ConsentInformation = withContext(Dispatchers.IO) {
                    requestUmpConsentInformation(consentParams, debugInfo)
                }

                UmpConsentInformation(consentInformation)
            }
        }
    }

    /**
     * Fetches the privacy options form and replaces the form cache file whole (written aside, then
     * renamed). Failures are only logged: nobody awaits this.
     */
    private suspend fun preloadPrivacyOptionsForm(
        context: Context,
        parameters: ConsentUpdateRequestParameters,
        cache: ConsentCache,
        debugInfo: ConsentDebugInfo,
    ) {
        runCatching {
            val body = ConsentCheckRequest(context, parameters, cache, debugInfo).toJson().toString().toByteArray()
            val form = HttpClient.File
                .enqueue(HttpClient.Method.POST, "consent_manager/form", body, 5000L, 20000L, NetworkResponseHandler.Raw)
                .getOrThrow()
            val file = File(ConsentFormCache.getFile(context))
            check(File("${file.path}.tmp").apply { writeBytes(form.bytes) }.renameTo(file)) { "cannot write $file" }
        }
            .onSuccess { ConsentLogger.log(Log.ERROR, "[FileLoader] - Privacy options form saved", null) }
            .onFailure { ConsentLogger.log(Log.ERROR, "[FileLoader] - Privacy options form preload failed", it) }
    }

    /** Asks UMP for the app's consent information, with the debug geography when one is set. */
    private fun requestUmpConsentInformation(
        parameters: ConsentUpdateRequestParameters,
        debugInfo: ConsentDebugInfo,
    ): ConsentInformation = UserMessagingPlatform.getConsentInformation(c2_2.e(parameters)).apply {
        requestConsentInfoUpdate(ConsentRequestParameters(debugInfo.geography))
    }
}
