package logging

import android.util.Log

object ConsentLogger {
    /** Writes [message] at Log [level], with [throwable]'s stack trace when there is one. */
    fun log(level: Int, message: String, throwable: Throwable?) {
        Log.println(level, "Consent", if (throwable == null) message else "$message\n${Log.getStackTraceString(throwable)}")
    }
}
