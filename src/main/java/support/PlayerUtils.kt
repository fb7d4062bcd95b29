/*
 * Wraps one MediaPlayer per Player: create sets an optional source, and release frees the
 * MediaPlayer at most once. A failure while setting the source releases the player before
 * rethrowing.
 */
package support

import android.content.Context
import android.media.MediaPlayer
import android.net.Uri
import android.util.Log
import io.bidmachine.ads.networks.gam_dynamic.d0
import java.util.concurrent.atomic.AtomicBoolean

object PlayerUtils {
    /** A video player on [MediaPlayer]; [listener] leads to its owner. */
    class Player(private val context: Context) {
        private val media = MediaPlayer()
        var listener: d0? = null
        var uri: Uri? = null
        val released = AtomicBoolean()

        fun output() = media

        fun setSource(source: Uri) = media.setDataSource(context, source)

        fun prepare() = media.prepare()

        fun release() {
            // compareAndSet lets only the first of any number of calls, from any thread, release
            // the MediaPlayer.
            if (released.compareAndSet(false, true)) media.release()
        }
    }

    /** Makes a player, with [path] as its source when given. */
    fun create(context: Context, path: String?) = Player(context).apply {
        if (path != null) try {
            // uri is set only after setSource succeeds, so it never names a source the player
            // failed to take.
            Uri.parse(path).let { setSource(it); uri = it }
        } catch (e: Exception) {
            // Without this release, the MediaPlayer of a player never returned to the caller would
            // stay unreleased.
            release()
            throw e
        }
    }

    fun logError(e: Throwable) {
        Log.e("PlayerUtils", "Video player failed", e)
    }
}
