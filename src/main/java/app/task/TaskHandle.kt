/*
 * Contract for a startable, cancellable task with readiness and activity flags.
 */
package app.task

interface TaskHandle {
    val count: Int

    fun start()

    val isReady: Boolean

    val isActive: Boolean

    fun cancel(): Int
}
