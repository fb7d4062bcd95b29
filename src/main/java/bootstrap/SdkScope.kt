package bootstrap

import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob

/** The SDK's coroutine scope and the record of its start-up. */
object SdkScope {
    val scope = CoroutineScope(SupervisorJob() + Dispatchers.Default)

    /** Completed once start-up has finished. */
    val started = CompletableDeferred<Unit>()
}
