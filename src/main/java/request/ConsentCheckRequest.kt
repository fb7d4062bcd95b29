package request

import android.content.Context

import com.appodeal.consent.ConsentUpdateRequestParameters
import com.appodeal.consent.cache.ConsentCache
import com.appodeal.consent.debug.ConsentDebugInfo

import json.ConsentJson

import org.json.JSONObject

/** Body of a check (and of a form request): app, current consent and the debug geography. */
class ConsentCheckRequest(
    private val context: Context,
    private val parameters: ConsentUpdateRequestParameters,
    private val cache: ConsentCache,
    private val debugInfo: ConsentDebugInfo,
) {
    fun toJson(): JSONObject = JSONObject()
        .put("app", ConsentJson.createAppJson(context, parameters))
        .put("consent", ConsentJson.createConsentJson(cache))
        .put("debug_geography", debugInfo.geography)
}
