package videoad

import android.content.Context
import android.media.MediaPlayer
import errors.PlayerError
import support.PlayerUtils

/** Draws a player's output. */
fun interface VideoSurface {
    fun attach(output: MediaPlayer)
}

/** Plays a video ad on [surface] (if any); failures go to [onFailed]. */
class VideoAdController(
    val context: Context,
    val surface: VideoSurface?,
    private val onFailed: (PlayerError) -> Unit,
) {
    var player: PlayerUtils.Player? = null

    fun onError(error: PlayerError) = onFailed(error)
}
