package json

import android.content.Context

import com.appodeal.consent.ConsentUpdateRequestParameters
import com.appodeal.consent.cache.ConsentCache

import org.json.JSONObject

object ConsentJson {
    fun createAppJson(context: Context, parameters: ConsentUpdateRequestParameters): JSONObject = JSONObject()
        .put("app_key", parameters.appKey)
        .put("package", context.packageName)
        .put("sdk_version", parameters.sdkVersion)

    /** Every cached consent string by its key (the consent's "version" among them). */
    fun createConsentJson(cache: ConsentCache) = JSONObject(cache.strings as Map<*, *>)
}
