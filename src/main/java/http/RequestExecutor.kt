package http

import com.appodeal.ads.network.HttpClient
import com.appodeal.ads.network.NetworkResponseHandler
import com.appodeal.ads.network.enqueue
import com.appodeal.consent.CmpType
import com.appodeal.consent.ConsentStatus
import com.appodeal.consent.PrivacyOptionsRequirementStatus
import com.appodeal.consent.networking.ConsentCheckResponse
import com.appodeal.consent.networking.ConsentRequest

import java.io.File

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

object RequestExecutor {
    /**
     * Posts the request's body, with the cached form page as "form" when the file exists, and
     * parses the check answer. An unknown enum value from the server fails the Result.
     */
    suspend fun execute(request: ConsentRequest): Result<ConsentCheckResponse> = withContext(Dispatchers.IO) {
        val form = File(request.formFile).takeIf { it.isFile }?.readText()
        val body = request.body.toJson().put("form", form).toString().toByteArray()
        HttpClient.File
            .enqueue(HttpClient.Method.POST, request.path, body, 5000L, 20000L, NetworkResponseHandler.ParseToJson)
            .mapCatching {
                val json = it.json!!
                ConsentCheckResponse(
                    json.getBoolean("force_update"),
                    ConsentStatus.valueOf(json.getString("status")),
                    PrivacyOptionsRequirementStatus.valueOf(json.getString("privacy_options")),
                    CmpType.valueOf(json.getString("cmp")),
                )
            }
    }
}
