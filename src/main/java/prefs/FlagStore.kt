/*
 * Writes and reads boolean flags in the private "flags" preferences file; put applies
 * asynchronously, get reads memory.
 */
package prefs

import android.content.Context

/** Boolean flags kept in SharedPreferences. */
class FlagStore(context: Context) {
    private val prefs = context.getSharedPreferences("flags", Context.MODE_PRIVATE)

    fun put(key: String?, value: Boolean) = prefs.edit().putBoolean(key, value).apply()

    fun get(key: String?, default: Boolean) = prefs.getBoolean(key, default)
}
