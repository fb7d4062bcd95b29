/*
 * Local consent state: the consent strings (SharedPreferences) and the cached privacy options form.
 */
package com.appodeal.consent.cache

import android.content.Context
import android.content.SharedPreferences

import java.io.File

/** Consent strings by key; [load] reads them, [saveConsentString] writes one through. */
class ConsentCache {
    val strings = mutableMapOf<String, String>()
    private var prefs: SharedPreferences? = null

    fun load(context: Context) {
        val p = context.getSharedPreferences("consent_cache", Context.MODE_PRIVATE)
        prefs = p
        strings.clear()
        p.all.forEach { (k, v) -> if (v is String) strings[k] = v }
    }

    fun saveConsentString(key: String, value: String) {
        val p = checkNotNull(prefs) { "ConsentCache is not loaded" }
        strings[key] = value
        p.edit().putString(key, value).apply()
    }
}

object ConsentFormCache {
    /** Path of the cached privacy options form page; the file may not exist yet. */
    fun getFile(context: Context): String = File(context.cacheDir, "consent_form.html").path
}
