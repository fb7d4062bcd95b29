package concurrency

import java.util.concurrent.Executor
import java.util.concurrent.Executors

/** Holds the executor the SDK runs its background work on (daemon threads by default). */
class ExecutorProvider(
    val executor: Executor = Executors.newCachedThreadPool { Thread(it, "sdk-worker").apply { isDaemon = true } },
)
