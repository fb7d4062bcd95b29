package ad

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import app.events.EventDispatcher
import common.NetworkTypeMonitor

/**
 * Reclassifies the network on each connectivity change, on [monitor]'s executor. [kind] names
 * the dispatcher branch that registered it (3: connectivity).
 */
class NetworkChangeReceiver(val monitor: NetworkTypeMonitor, val kind: Int) : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) =
        monitor.executor.execute(EventDispatcher(8, this, context))
}
