package util

import android.os.Handler
import android.util.Log

/** Small helpers shared by the SDK's tasks. */
object Utils {
    /** Runs [runnable] on [handler]'s thread. */
    fun post(handler: Handler, runnable: Runnable) {
        handler.post(runnable)
    }

    fun log(tag: String, message: String) {
        Log.d(tag, message)
    }

    fun logThrowable(th: Throwable) {
        Log.e("SDK", th.message, th)
    }
}
