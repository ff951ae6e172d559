/*
 * Builds a named work continuation with the KEEP policy over the single given workManager, then
 * runs an EnqueueWorkRunnable with completer on the calling thread.
 */
package app.work

import androidx.work.d0_2
import androidx.work.i_2
import app.work.tasks.EnqueueWorkRunnable

class EnqueueUniqueWorkAction(
    private val workManager: d0_2,
    private val processor: WorkManagerHelper,
    private val workName: String,
    private val completer: WorkHandle) : () -> Unit {

    override fun invoke() {
        val runnable = EnqueueWorkRunnable(
            NamedWorkContinuation(processor, workName, i_2.KEEP, listOf(workManager)),
            completer)
        runnable.run()
    }
}
