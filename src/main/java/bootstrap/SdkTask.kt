package bootstrap

import kotlinx.coroutines.CoroutineScope

/** A start-up step run as a coroutine; [kind] 2 records that start-up finished. */
class SdkTask(val kind: Int, val target: Any?, val flags: Int) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        if (kind == 2) SdkScope.started.complete(Unit)
    }
}
