/*
 * Tracks one delayed runnable per WorkRecord. schedule builds a runnable, stores it under the
 * lock, and hands it to the scheduler with a 90-minute delay. cancel removes the stored runnable
 * under the same lock and passes it to the scheduler's b. The map is touched only inside the lock,
 * while scheduler calls run outside it.
 */
package app.delay

import androidx.room.q_2
import androidx.work.a0_2
import java.util.concurrent.TimeUnit
import workruntime.WorkListener
import workruntime.WorkRecord
import workruntime.WorkStarter

class DelayedWorkTracker(val scheduler: a0_2, workListener: WorkListener) {

    val listener: WorkStarter = workListener
    val lock = Any()
    val runnables: LinkedHashMap<WorkRecord, Runnable> = LinkedHashMap()
    /**
     * 90 minutes is 5,400,000 milliseconds.
     */
    val delayMillis: Long = TimeUnit.MINUTES.toMillis(90)

    fun cancel(record: WorkRecord) {
        var runnable: Runnable? = null
        synchronized(this.lock) {
            runnable = this.runnables.remove(record)
        }
        runnable?.let {
            this.scheduler.b(it)
        }
    }

    fun schedule(record: WorkRecord) {
        val newRunnable = q_2(this, record, 1)
        synchronized(this.lock) {
            // Scheduling the same record again replaces the stored runnable, so a later cancel
            // only reaches the newest one.
            this.runnables.put(record, newRunnable)
        }
        this.scheduler.a(newRunnable, this.delayMillis)
    }
}
