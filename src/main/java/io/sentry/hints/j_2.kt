/*
 * The project's own join: ConsentLoader runs the silent consent update through it.
 */
package io.sentry.hints

import android.content.Context

import com.appodeal.consent.ConsentUpdateRequestParameters
import com.appodeal.consent.cache.ConsentCache
import com.appodeal.consent.networking.SilentUpdateRequest

class j_2 {
    suspend fun d(context: Context, parameters: ConsentUpdateRequestParameters, cache: ConsentCache): Result<Unit> =
        SilentUpdateRequest(cache, context.applicationContext, parameters)()
}
