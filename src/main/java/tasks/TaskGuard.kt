package tasks

import java.util.concurrent.atomic.AtomicBoolean

/** Marks a task as [running] so it is not started twice. */
class TaskGuard {
    val running = AtomicBoolean()
}
