/*
 * Runs submitted blocks one at a time in submission order. offerJob wraps a block as a lazy async
 * job in scope and enqueues it. The consumer coroutine in launchScope takes entries in order and
 * joins each one, which starts the lazy job and waits for it to finish. A job cancelled while it
 * waits in the queue is not run; its onCancelled callback is invoked instead.
 */
package support

import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.channels.consume
import kotlinx.coroutines.launch

class JobQueue(launchScope: CoroutineScope, private val scope: CoroutineScope) {

    data class JobPair(val job: Job, val onCancelled: (CancellationException) -> Unit)

    /**
     * Unbounded, so trySend fails only once the channel is closed, for example after the
     * consumer's consume block ends.
     */
    private val channel = Channel<JobPair>(Channel.UNLIMITED)
    private val lock = Any()

    init {
        launchScope.launch {
            channel.consume {
                // The loop runs sequentially, so the next job cannot start until join on the
                // current one returns.
                for ((job, cancelled) in this@JobQueue.channel) {
                    if (job.isCancelled) cancelled(CancellationException("Job was cancelled while in queue"))
                    else job.join()
                }
            }
        }
    }

    /**
     * Offers a new [block] to be invoked on this queue.
     * @return Whether the [block] was successfully added to the queue.
     */
    fun offerJob(
        onCancelled: (cause: CancellationException) -> Unit,
        block: suspend CoroutineScope.() -> Unit
    ) =
        synchronized(lock) {
            // LAZY means the block does not run at creation; it starts only when the consumer
            // joins it.
            scope.async(start = CoroutineStart.LAZY, block = block)
                .run { !channel.trySend(JobPair(this, onCancelled)).isFailure }
        }

    companion object

}
