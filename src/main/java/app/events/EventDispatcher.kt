/*
 * Runs one deferred callback per instance, picking the branch from kind and casting target and
 * payload to the types that branch needs. Branches forward ad load results, load errors and paid
 * revenue to ad listeners, apply a renderer setting only when it changes, register for and
 * classify connectivity changes, create and prepare a video ad player, clear a stored flag, settle
 * pending playback state updates, release a task guard, hand a config value to a consumer, and
 * relay media metrics events to a session. Instances share no state of their own, so all state
 * lives on the target objects. Callers must pair kind with matching target and payload types,
 * since any mismatch makes a cast throw.
 */
package app.events

import android.content.Context
import android.content.IntentFilter
import android.media.metrics.NetworkEvent
import android.media.metrics.PlaybackErrorEvent
import android.media.metrics.PlaybackMetrics
import android.media.metrics.PlaybackStateEvent
import android.media.metrics.TrackChangeEvent
import android.net.ConnectivityManager
import android.net.Uri
import android.os.Build
import android.telephony.TelephonyManager

import androidx.recyclerview.widget.j0_2

import com.appodeal.ads.g3_2
import com.google.android.gms.ads.AdValue
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.admanager.AdManagerInterstitialAd
import com.google.android.gms.ads.rewarded.RewardedAd
import com.google.android.gms.common.util.BiConsumer

import io.bidmachine.ads.networks.gam_dynamic.d0
import io.bidmachine.ads.networks.gam_dynamic.e0_2
import io.bidmachine.ads.networks.gam_dynamic.o_2
import io.bidmachine.ads.networks.gam_dynamic.p_2

import ad.NetworkChangeReceiver

import adnetwork.NetworkError

import common.Checks
import common.DeviceInfo
import common.DisplayInfoCallback
import common.NetworkTypeMonitor

import config.ConfigValue

import dispatch.IntEventNotifier

import errors.PlayerError

import metrics.MetricsReporter

import playback.PlaybackEngine
import playback.PlaybackState
import playback.PlayerComponentListener
import playback.PlaylistTimeline

import prefs.FlagStore

import support.PlayerUtils

import tasks.TaskGuard

import videoad.VideoAdController

/** Runs one of several deferred callbacks, chosen by [kind]. */
class EventDispatcher(val kind: Int, val target: Any?, val payload: Any?) : Runnable {

    /**
     * Exactly one branch runs per call; kinds 0 through 18 have their own branches and any other
     * value falls through to the playback error branch at the end.
     */
    override fun run() {
        when (kind) {
            0 -> {
                // A null ad skips pricing entirely, so response stays null, and that null is still
                // passed to both ad.e and the listener's b.
                val interstitialAd = payload as AdManagerInterstitialAd?
                val adapter = (target as com.appodeal.ads.adapters.notsy.interstitial.a_2)
                val ad: o_2 = (adapter.d as GamInterstitialAd)
                val response = if (interstitialAd != null) p_2(
                    AdPricing.estimatePrice(
                        interstitialAd,
                        "zzc",
                        "zza",
                        "a",
                        "a",
                        "k",
                        "ae"
                    ), interstitialAd.getResponseInfo().toString()
                ) else null
                // ad.e is called before the listener's b, and both receive the same response
                // object.
                ad.e(response)
                (adapter.e as e0_2).b(ad, response)
            }
            1 -> {
                val adError = payload as LoadAdError
                val adapter = (target as com.appodeal.ads.adapters.notsy.interstitial.a_2)
                val listener = (adapter.e as e0_2)
                val ad = (adapter.d as GamInterstitialAd)
                // Load failures are wrapped as NetworkError with LOAD_FAILED, keeping the SDK's
                // error code and message unchanged.
                listener.a(ad, NetworkError(NetworkError.LOAD_FAILED, adError.getCode(), adError.getMessage()))
            }
            2 -> {
                val adValue = payload as AdValue
                val holder = (target as InterstitialRevenueListener)
                // Revenue goes through AdPricing.toRevenue before reaching the holder's callback;
                // branch 5 does the same for the rewarded holder.
                holder.callback.onRevenue(AdPricing.toRevenue(adValue))
            }
            3 -> {
                val adError = payload as LoadAdError
                val adapter = (target as com.appodeal.ads.adapters.admobmediation.rewarded_video.a_2)
                val listener = (adapter.e as e0_2)
                val ad = (adapter.d as GamRewardedAd)
                listener.a(ad, NetworkError(NetworkError.LOAD_FAILED, adError.getCode(), adError.getMessage()))
            }
            4 -> {
                val rewardedAd = payload as RewardedAd?
                val adapter = (target as com.appodeal.ads.adapters.admobmediation.rewarded_video.a_2)
                val ad: o_2 = (adapter.d as GamRewardedAd)
                // Mirrors branch 0 for a rewarded ad, but estimatePrice gets a different argument
                // list here, so the two branches are not interchangeable.
                val response = if (rewardedAd != null) p_2(
                    AdPricing.estimatePrice(
                        rewardedAd,
                        "zzb",
                        "zza",
                        "b",
                        "k",
                        "ae"
                    ), rewardedAd.getResponseInfo().toString()
                ) else null
                ad.e(response)
                (adapter.e as e0_2).b(ad, response)
            }
            5 -> {
                val adValue = payload as AdValue
                val holder = (target as RewardedRevenueListener)
                holder.callback.onRevenue(AdPricing.toRevenue(adValue))
            }
            6 -> {
                target as g3_2
                // The new value is stored before the comparison, so target.e ends up equal to
                // payload whether or not anything is sent.
                val previous = target.e
                target.e = payload
                // Only a changed value reaches the engine; setting the same themeId twice in a row
                // sends the messages once.
                if (previous != payload) {
                    val engine = (target.d as PlayerComponentListener).engine
                    val themeId = payload as Int
                    engine.checkThread()
                    // checkThread is called before any message goes out; the same themeId is then
                    // sent to renderer groups 1 and 2 with message 10, and listeners get event 21
                    // carrying it.
                    engine.sendToRenderers(1, 10, themeId)
                    engine.sendToRenderers(2, 10, themeId)
                    engine.listeners.sendEvent(21, IntEventNotifier(themeId, 6))
                }
            }
            7 -> {
                val context = payload as Context
                val monitor = target as NetworkTypeMonitor
                val intentFilter = IntentFilter()
                // This branch only registers the receiver, built with kind 3 around the monitor;
                // it computes no network type itself.
                intentFilter.addAction("android.net.conn.CONNECTIVITY_CHANGE")
                context.registerReceiver(NetworkChangeReceiver(monitor, 3), intentFilter)
            }
            8 -> {
                val context = payload as Context
                val monitor = (target as NetworkChangeReceiver).monitor
                val connectivityManager =
                    context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager?
                // Stays 0 (unknown) when there is no manager or the permission is missing.
                var networkType = 0
                if (connectivityManager != null) {
                    // A SecurityException from getActiveNetworkInfo is swallowed before any
                    // assignment, leaving networkType at 0.
                    try {
                        val activeNetworkInfo = connectivityManager.getActiveNetworkInfo()
                        // A missing or disconnected active network yields 1, which stays distinct
                        // from the 0 left when nothing could be read.
                        networkType = if (activeNetworkInfo != null && activeNetworkInfo.isConnected()) {
                            // For example, Wi-Fi gives 2, Ethernet 7, and a mobile connection on
                            // LTE gives 5; WiMAX also gives 5, so it takes the same API 31 path
                            // below.
                            when (activeNetworkInfo.getType()) {
                                ConnectivityManager.TYPE_ETHERNET -> 7
                                ConnectivityManager.TYPE_WIFI -> 2
                                ConnectivityManager.TYPE_BLUETOOTH -> 8
                                ConnectivityManager.TYPE_WIMAX -> 5
                                ConnectivityManager.TYPE_MOBILE, ConnectivityManager.TYPE_MOBILE_DUN, ConnectivityManager.TYPE_MOBILE_HIPRI -> when (activeNetworkInfo.getSubtype()) {
                                    TelephonyManager.NETWORK_TYPE_GPRS, TelephonyManager.NETWORK_TYPE_EDGE -> 3
                                    TelephonyManager.NETWORK_TYPE_UMTS, TelephonyManager.NETWORK_TYPE_CDMA, TelephonyManager.NETWORK_TYPE_EVDO_0, TelephonyManager.NETWORK_TYPE_EVDO_A, TelephonyManager.NETWORK_TYPE_1xRTT, TelephonyManager.NETWORK_TYPE_HSDPA, TelephonyManager.NETWORK_TYPE_HSUPA, TelephonyManager.NETWORK_TYPE_HSPA, TelephonyManager.NETWORK_TYPE_IDEN, TelephonyManager.NETWORK_TYPE_EVDO_B, TelephonyManager.NETWORK_TYPE_EHRPD, TelephonyManager.NETWORK_TYPE_HSPAP, TelephonyManager.NETWORK_TYPE_TD_SCDMA -> 4
                                    TelephonyManager.NETWORK_TYPE_LTE -> 5
                                    // NR gives 9 only from API 29 on; below that it falls back to
                                    // 0.
                                    TelephonyManager.NETWORK_TYPE_NR -> if (DeviceInfo.sdkInt >= Build.VERSION_CODES.Q) {
                                        9
                                    } else {
                                        0
                                    }
                                    // IWLAN is reported with 2, like Wi-Fi, and any unlisted
                                    // mobile subtype gives 6.
                                    TelephonyManager.NETWORK_TYPE_IWLAN -> 2
                                    else -> 6
                                }
                                // TYPE_DUMMY and every unlisted transport type both give 8.
                                ConnectivityManager.TYPE_DUMMY -> 8
                                else -> 8
                            }
                        } else {
                            1
                        }
                    } catch (ignored: SecurityException) {
                    }
                }
                // On API 31 and later a value of 5 is not posted directly: a DisplayInfoCallback
                // for the monitor is registered and then unregistered, and 5 is posted here only
                // if either call throws a RuntimeException.
                if (DeviceInfo.sdkInt >= Build.VERSION_CODES.S && networkType == 5) {
                    try {
                        val telephonyManager = context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
                        val callback = DisplayInfoCallback(monitor)
                        telephonyManager.registerTelephonyCallback(monitor.executor, callback)
                        telephonyManager.unregisterTelephonyCallback(callback)
                    } catch (exception: RuntimeException) {
                        monitor.updateNetworkType(5)
                    }
                } else {
                    // Every other value, including 0 and 1, is posted exactly as computed.
                    monitor.updateNetworkType(networkType)
                }
            }
            9 -> {
                val path = payload as String?
                val controller = target as VideoAdController
                // Any failure while creating or wiring the player is logged and reported through
                // onError, with the message falling back to "Unknown error" when the throwable has
                // none.
                try {
                    val player = PlayerUtils.create(controller.context, path)
                    player.listener = d0(controller, 29)
                    // A missing surface is allowed: the player is still created and stored, but
                    // its output is not attached.
                    controller.surface?.attach(player.output())
                    // The player is stored only after setup succeeds, so a failure leaves the
                    // previous player field untouched.
                    controller.player = player
                } catch (e: Throwable) {
                    PlayerUtils.logError(e)
                    controller.onError(PlayerError(e.message ?: "Unknown error"))
                }
            }
            10 -> {
                val uri = payload as Uri
                val controller = target as VideoAdController
                try {
                    // With no player stored yet this branch does nothing, because branch 9 is what
                    // stores one.
                    controller.player?.let { player ->
                        try {
                            // A setSource failure is logged and reported, and prepare is skipped.
                            player.setSource(uri)
                            player.uri = uri
                        } catch (exception: Exception) {
                            PlayerUtils.logError(exception)
                            controller.onError(PlayerError(exception.message ?: "Unknown error"))
                            return@let
                        }
                        try {
                            player.prepare()
                        } catch (e: Exception) {
                            val errorMessage = PlayerError(e.message ?: "Unknown error")
                            // A prepare failure is reported only while the player is not released,
                            // and it goes to the VideoAdController held by the player's listener
                            // rather than directly to controller.
                            if (!player.released.get()) {
                                player.listener?.let { playerCallback ->
                                    (playerCallback.c as VideoAdController).onError(errorMessage)
                                }
                            }
                        }
                    }
                } catch (e: Throwable) {
                    PlayerUtils.logError(e)
                    controller.onError(PlayerError(e.message ?: "Unknown error"))
                }
            }
            11 -> {
                val key = payload as String?
                (target as FlagStore).put(key, false)
            }
            12 -> {
                val update = payload as j0_2
                val player = target as PlaybackEngine
                // Each update acknowledges update.c operations; with 3 pending and c = 2, 1
                // remains, so only the discontinuity flags below are recorded and no state is
                // applied.
                player.pendingAcks -= update.c
                val remainingAcks = player.pendingAcks
                val hasDiscontinuity = update.d
                var positionChanged = true
                if (hasDiscontinuity) {
                    // The latest reason overwrites any earlier one, and the pending flag stays set
                    // across updates until the state is finally applied.
                    player.pendingDiscontinuityReason = update.e
                    player.hasPendingDiscontinuity = true
                }
                if (remainingAcks == 0) {
                    val newTimeline = (update.f as PlaybackState).timeline
                    // Going from a non-empty timeline to an empty one resets the masking index to
                    // -1 and the masking position to 0.
                    if (!player.playbackState.timeline.isEmpty() && newTimeline.isEmpty()) {
                        player.maskingIndex = -1
                        player.maskingPositionMs = 0
                    }
                    if (!newTimeline.isEmpty()) {
                        val timelines = (newTimeline as PlaylistTimeline).childTimelines
                        // Child timelines are copied to the source holders index by index, so the
                        // counts must match, and checkState enforces that before any holder is
                        // touched.
                        Checks.checkState(timelines.size == player.sourceHolders.size)
                        for (index in timelines.indices) {
                            player.sourceHolders[index].timeline = timelines[index]
                        }
                    }
                    // discontinuityPositionUs keeps this initial value unless a changed position
                    // is computed below.
                    var discontinuityPositionUs = -9223372036854775807L
                    if (player.hasPendingDiscontinuity) {
                        // A pending discontinuity with the same period and a requested position
                        // equal to the current one counts as no position change.
                        if (update.f.periodId == player.playbackState.periodId && update.f.requestedPositionUs == player.playbackState.positionUs) {
                            positionChanged = false
                        }
                        if (positionChanged) {
                            if (!newTimeline.isEmpty() && !update.f.periodId.isAd()) {
                                val requestedPositionUs = update.f.requestedPositionUs
                                val periodId = update.f.periodId
                                val period = player.period
                                newTimeline.getPeriod(periodId.periodUid, period)
                                // Non-ad periods are shifted into window time; requested 2,000,000
                                // us with positionInWindowUs 500,000 gives 2,500,000, while ad
                                // periods or an empty timeline use the requested position
                                // unchanged.
                                discontinuityPositionUs = requestedPositionUs + period.positionInWindowUs
                            } else {
                                discontinuityPositionUs = update.f.requestedPositionUs
                            }
                        }
                    } else {
                        positionChanged = false
                    }
                    // The pending flag is cleared before the state is applied, while the stored
                    // reason is passed along as it is.
                    player.hasPendingDiscontinuity = false
                    player.applyPlaybackState(update.f, 1, positionChanged, player.pendingDiscontinuityReason, discontinuityPositionUs, -1, false)
                }
            }
            13 -> {
                val action = payload as Runnable?
                val holder = (target as TaskGuard)
                // The guard is marked not running before the action runs, so the action sees it
                // idle and the flag is already cleared even if the action throws.
                holder.running.set(false)
                action?.run()
            }
            14 -> {
                val adConfiguration = payload as ConfigValue
                (target as BiConsumer<String, ConfigValue>).accept("poly_dig_inter_cd", adConfiguration)
            }
            15 -> {
                val event = payload as NetworkEvent
                val listener = (target as MetricsReporter)
                // Branches 15 through 18 and the final branch differ only in the event type they
                // cast and the session method they call.
                listener.session.reportNetworkEvent(event)
            }
            16 -> {
                val metrics = payload as PlaybackMetrics
                val listener = (target as MetricsReporter)
                listener.session.reportPlaybackMetrics(metrics)
            }
            17 -> {
                val event = payload as TrackChangeEvent
                val listener = (target as MetricsReporter)
                listener.session.reportTrackChangeEvent(event)
            }
            18 -> {
                val event = payload as PlaybackStateEvent
                val listener = (target as MetricsReporter)
                listener.session.reportPlaybackStateEvent(event)
            }
            else -> {
                // Every kind not matched above lands here, so the payload must be a
                // PlaybackErrorEvent or the cast throws ClassCastException.
                val event = payload as PlaybackErrorEvent
                val listener = (target as MetricsReporter)
                listener.session.reportPlaybackErrorEvent(event)
            }
        }
    }
}
