package common

import android.content.Context
import android.telephony.TelephonyCallback
import android.telephony.TelephonyDisplayInfo
import app.events.EventDispatcher
import java.util.concurrent.Executor

/**
 * Holds the current network type (0 unknown, 1 offline, 2 Wi-Fi, 3-6 and 9 mobile generations,
 * 7 Ethernet, 8 other) and registers for connectivity changes when made.
 */
class NetworkTypeMonitor(context: Context) {
    val executor: Executor = context.mainExecutor

    @Volatile
    var networkType = 0
        private set

    init {
        EventDispatcher(7, this, context).run()
    }

    fun updateNetworkType(type: Int) {
        networkType = type
    }
}

/** Tells 5G (an NR override of LTE, type 9) from plain LTE (5) for [monitor]. */
class DisplayInfoCallback(private val monitor: NetworkTypeMonitor) : TelephonyCallback(),
    TelephonyCallback.DisplayInfoListener {
    override fun onDisplayInfoChanged(info: TelephonyDisplayInfo) {
        // NR_NSA, NR_NSA_MMWAVE and NR_ADVANCED are 3..5.
        val nr = info.overrideNetworkType in
            TelephonyDisplayInfo.OVERRIDE_NETWORK_TYPE_NR_NSA..TelephonyDisplayInfo.OVERRIDE_NETWORK_TYPE_NR_ADVANCED
        monitor.updateNetworkType(if (nr) 9 else 5)
    }
}
