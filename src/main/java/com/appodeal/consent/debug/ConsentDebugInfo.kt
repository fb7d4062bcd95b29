package com.appodeal.consent.debug

import android.content.Context

/** Debug settings a developer stored for consent: a forced geography, if any. */
class ConsentDebugInfo(val geography: String?) {
    companion object {
        /** Reads SharedPreferences: call it off the main thread. */
        fun load(context: Context) = ConsentDebugInfo(
            context.getSharedPreferences("consent_debug", Context.MODE_PRIVATE).getString("geography", null)
        )
    }
}
