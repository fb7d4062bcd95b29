package playback

import dispatch.IntEventNotifier
import java.util.concurrent.CopyOnWriteArraySet

/** Periods by uid, each with its start in its window (us). */
open class Timeline(val periods: Map<Any, Long> = emptyMap()) {
    /** A period's place, filled by [getPeriod]. */
    class Period {
        var uid: Any? = null
        var positionInWindowUs = 0L
    }

    fun isEmpty() = periods.isEmpty()

    fun getPeriod(uid: Any, period: Period) = period.apply {
        this.uid = uid
        positionInWindowUs = periods.getValue(uid)
    }
}

/** A playlist's timeline: the periods of its [childTimelines], one per source. */
class PlaylistTimeline(val childTimelines: List<Timeline>) :
    Timeline(childTimelines.flatMap { it.periods.entries }.associate { it.key to it.value })

/** A period, with an ad group index when it plays an ad. */
data class PeriodId(val periodUid: Any, val adGroupIndex: Int = -1) {
    fun isAd() = adGroupIndex != -1
}

data class PlaybackState(
    val timeline: Timeline,
    val periodId: PeriodId,
    val requestedPositionUs: Long,
    val positionUs: Long,
)

/** A media source's place in the playlist. */
class SourceHolder {
    var timeline = Timeline()
}

/** Takes engine messages for the tracks of its [group]. */
class Renderer(val group: Int, val handleMessage: (message: Int, value: Any?) -> Unit)

class ListenerSet {
    private val listeners = CopyOnWriteArraySet<(Int, IntEventNotifier) -> Unit>()

    fun add(listener: (event: Int, notifier: IntEventNotifier) -> Unit) {
        listeners += listener
    }

    fun sendEvent(event: Int, notifier: IntEventNotifier) = listeners.forEach { it(event, notifier) }
}

/** Routes a component's settings to its [engine]. */
class PlayerComponentListener(val engine: PlaybackEngine)

/** A player's state, used only on the thread that made it. */
class PlaybackEngine(private val renderers: List<Renderer> = emptyList()) {
    private val thread = Thread.currentThread()
    val listeners = ListenerSet()
    val sourceHolders = mutableListOf<SourceHolder>()
    val period = Timeline.Period()
    var playbackState = PlaybackState(Timeline(), PeriodId(Unit), 0, 0)
    var pendingAcks = 0
    var hasPendingDiscontinuity = false
    var pendingDiscontinuityReason = 0
    var maskingIndex = -1
    var maskingPositionMs = 0L

    /** Reason and position (us) of the last applied discontinuity; reason -1 for none. */
    var discontinuityReason = -1
        private set
    var discontinuityPositionUs = 0L
        private set

    fun checkThread() = check(Thread.currentThread() === thread) { "Engine used off its thread" }

    fun sendToRenderers(group: Int, message: Int, value: Any?) =
        renderers.filter { it.group == group }.forEach { it.handleMessage(message, value) }

    /** Makes [state] current, recording the discontinuity when [positionChanged]. */
    fun applyPlaybackState(
        state: PlaybackState,
        timelineChangeReason: Int,
        positionChanged: Boolean,
        reason: Int,
        positionUs: Long,
        oldMaskingIndex: Int,
        repeatCurrent: Boolean,
    ) {
        playbackState = state
        discontinuityReason = if (positionChanged) reason else -1
        if (positionChanged) discontinuityPositionUs = positionUs
    }
}
