/*
 * Sends the cached consent to consent_manager/update and writes back the consent strings the
 * server returns. invoke first reloads the cache from the app context. It then builds a JSON body
 * of app data, the current consent and a version, posts it, and saves each key of the returned
 * consent object. Any exception, including a failed request or a missing consent object, is caught
 * by runCatching and returned as a failed Result.
 */
package com.appodeal.consent.networking

import android.content.Context
import android.util.Log

import com.appodeal.ads.network.HttpClient
import com.appodeal.ads.network.NetworkResponseHandler
import com.appodeal.ads.network.enqueue
import com.appodeal.consent.ConsentManagerError
import com.appodeal.consent.ConsentUpdateRequestParameters
import com.appodeal.consent.cache.ConsentCache

import json.ConsentJson

import kotlinx.coroutines.coroutineScope

import logging.ConsentLogger

import org.json.JSONObject

internal class SilentUpdateRequest(
    private val consentCache: ConsentCache,
    private val appContext: Context,
    private val parameters: ConsentUpdateRequestParameters,
) {
    suspend operator fun invoke(): Result<Unit> = coroutineScope {
        runCatching {
            // Loading first means createConsentJson reads the cache after it has been filled for
            // this context.
            consentCache.load(appContext)

            val json = JSONObject().apply {
                /* Add device app json */
                put("app", ConsentJson.createAppJson(appContext, parameters))

                /* Add current consent */
                put("consent", ConsentJson.createConsentJson(consentCache))

                /* Add version */
                put("ver", "4.4.0")
            }

            val bodyBytes = json.toString().toByteArray()
            ConsentLogger.log(Log.ERROR, "[SilentUpdate] - Request body size: ${bodyBytes.size} bytes", null)

            /* Execute request */
            val response = HttpClient.File
                .enqueue(
                    HttpClient.Method.POST,
                    "consent_manager/update",
                    bodyBytes,
                    5000L,
                    20000L,
                    NetworkResponseHandler.ParseToJson,
                )
                .getOrThrow()

            /* Parse response */
            val consentJson = response.json?.optJSONObject("consent")
                ?: throw ConsentManagerError.InternalError("Empty consent in /update response")

            // Each key of the returned consent object is then passed to saveConsentString.
            // optString yields non-string values as text, so a number 1 is saved as "1".
            ConsentLogger.log(Log.ERROR, "[SilentUpdate] - Received ${consentJson.length()} consent keys", null)

            /* Update consent strings in local cache */
            consentJson.keys().asSequence()
                .map { key -> key to consentJson.optString(key) }
                .toList()
                .forEach { (key, value) -> consentCache.saveConsentString(key, value) }

            ConsentLogger.log(Log.ERROR, "[SilentUpdate] - Consent strings updated successfully", null)
        }
    }
}
