/*
 * Opens the private "app_preferences" file; each call returns the same named preferences.
 */
package storage

import android.content.Context
import android.content.SharedPreferences

/** The SDK's own preferences file. */
object AppPreferences {
    fun get(context: Context): SharedPreferences =
        context.getSharedPreferences("app_preferences", Context.MODE_PRIVATE)
}
