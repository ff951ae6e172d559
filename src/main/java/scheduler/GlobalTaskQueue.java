/*
 * Queue type for ScheduledTask items; neither constructor adds state, and the int argument is
 * unused.
 */
package scheduler;

public final class GlobalTaskQueue extends kotlinx.coroutines.internal.n_2<ScheduledTask> {
   public GlobalTaskQueue() {
   }

   public GlobalTaskQueue(int ignored) {
   }
}
