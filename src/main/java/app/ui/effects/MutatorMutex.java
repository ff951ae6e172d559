/*
 * Keeps one current mutation job in an atomic reference and lets a new job displace it by
 * priority. mutate swaps the new job in with compare-and-set, then cancels the job it replaced. A
 * job ranking below the current one is refused with CancellationException. The Mutex is only
 * handed out through getMutex.
 */
package app.ui.effects;

import java.util.concurrent.CancellationException;
import java.util.concurrent.atomic.AtomicReference;

import kotlinx.coroutines.Job;
import kotlinx.coroutines.sync.Mutex;

public final class MutatorMutex {
    private final AtomicReference<MutationJob> currentMutation = new AtomicReference<>(null);

    private final Mutex mutex = au0.d_2.a();

    public static final class MutationJob {
        private final Job job;
        private final MutatePriority priority;

        public MutationJob(MutatePriority mutatePriority, Job job) {
            this.priority = mutatePriority;
            this.job = job;
        }

        public final boolean hasPriorityOver(MutationJob mutationJob) {
            // Equal priority counts as winning, so a new job of the same rank displaces the
            // current one instead of being refused.
            return this.priority.compareTo(mutationJob.priority) >= 0;
        }

        public final void cancel() {
            this.job.cancel(new MutationInterruptedException());
        }
    }

    public static final AtomicReference getCurrentMutation(MutatorMutex mutatorMutex) {
        return mutatorMutex.currentMutation;
    }

    public static final Mutex getMutex(MutatorMutex mutatorMutex) {
        return mutatorMutex.mutex;
    }

    // Makes the job the current mutation and cancels the previous one; fails if the previous one has higher priority.
    public static final void mutate(MutatorMutex mutatorMutex, MutationJob mutationJob) {
        while (true) {
            MutationJob previous = mutatorMutex.currentMutation.get();
            if (previous != null && !mutationJob.hasPriorityOver(previous)) {
                throw new CancellationException("Current mutation had a higher priority");
            }
            AtomicReference<MutationJob> atomicReference = mutatorMutex.currentMutation;
            // If compareAndSet fails while the reference still holds previous, retry at once. If
            // another thread changed it, the outer loop rereads and rechecks priority. Only the
            // caller whose swap succeeds cancels previous.
            do {
                if (atomicReference.compareAndSet(previous, mutationJob)) {
                    if (previous != null) {
                        previous.cancel();
                    }
                    return;
                }
            } while (atomicReference.get() == previous);
        }
    }
}
