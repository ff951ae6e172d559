/*
 * Base for runnable tasks that carry a submission time and a TaskContext. The no-argument form
 * uses time 0 and TaskContexts.NON_BLOCKING.
 */
package scheduler;

public abstract class ScheduledTask implements Runnable {
   public long submissionTime;
   public TaskContext taskContext;

   public ScheduledTask(long submissionTime, TaskContext taskContext) {
      this.submissionTime = submissionTime;
      this.taskContext = taskContext;
   }

   public ScheduledTask() {
      this(0L, TaskContexts.NON_BLOCKING);
   }
}
