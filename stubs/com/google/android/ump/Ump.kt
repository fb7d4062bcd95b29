// Stands in for Google's User Messaging Platform SDK (no registry serves it): only what ConsentLoader calls.
package com.google.android.ump

import android.content.Context

object UserMessagingPlatform {
    fun getConsentInformation(context: Context) = ConsentInformation(context)
}

/** Keeps the context it was made for and the last request it was asked. */
class ConsentInformation(val context: Context) {
    var request: ConsentRequestParameters? = null

    fun requestConsentInfoUpdate(parameters: ConsentRequestParameters) {
        request = parameters
    }
}

class ConsentRequestParameters(val debugGeography: String?)
