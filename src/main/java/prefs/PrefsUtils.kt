/*
 * Thin long read and write on a given SharedPreferences; putLong uses apply, so disk writes are
 * asynchronous.
 */
package prefs

import android.content.SharedPreferences

/** Typed reads and writes on SharedPreferences. */
object PrefsUtils {
    fun getLong(prefs: SharedPreferences, key: String, default: Long) = prefs.getLong(key, default)

    fun putLong(prefs: SharedPreferences, key: String, value: Long) = prefs.edit().putLong(key, value).apply()
}
