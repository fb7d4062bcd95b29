package util

import java.util.concurrent.Executors

/** Runs background work one task at a time, in the order it was given. */
object Scheduler {
    private val executor = Executors.newSingleThreadExecutor { Thread(it, "sdk-scheduler").apply { isDaemon = true } }

    fun execute(runnable: Runnable) = executor.execute(runnable)
}
