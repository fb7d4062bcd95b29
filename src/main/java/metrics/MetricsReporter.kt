package metrics

import android.content.Context
import android.media.metrics.MediaMetricsManager
import android.media.metrics.PlaybackSession

/** Reports playback events to the platform's media metrics through one [session]. */
class MetricsReporter(val session: PlaybackSession) {
    constructor(context: Context) : this(
        (context.getSystemService(Context.MEDIA_METRICS_SERVICE) as MediaMetricsManager).createPlaybackSession()
    )
}
