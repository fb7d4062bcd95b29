package common

import android.os.Build

object Checks {
    /** Throws IllegalStateException unless [condition] holds. */
    fun checkState(condition: Boolean) = check(condition)
}

object DeviceInfo {
    /** The device's SDK level. */
    val sdkInt: Int get() = Build.VERSION.SDK_INT
}
