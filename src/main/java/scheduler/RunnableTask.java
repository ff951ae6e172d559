/*
 * Adapts a plain Runnable into a ScheduledTask that notifies its context once the Runnable
 * finishes.
 */
package scheduler;

import util.KoinModuleFactory;

public final class RunnableTask extends ScheduledTask {
   public final Runnable block;

   public RunnableTask(Runnable block, long submissionTime, TaskContext taskContext) {
      super(submissionTime, taskContext);
      this.block = block;
   }

   @Override
   public final void run() {
      try {
         // afterTask runs in the finally block, so the context is notified even when the Runnable
         // throws.
         this.block.run();
      } finally {
         this.taskContext.afterTask();
      }
   }

   @Override
   public final String toString() {
      // Produces text such as "Task[Foo@<hexAddress>, 0, <context>]", using the block's simple
      // class name, the KoinModuleFactory.hexAddress value, the submission time and the context.
      StringBuilder builder = new StringBuilder();
      builder.append("Task[");
      Runnable block = this.block;
      builder.append(block.getClass().getSimpleName());
      builder.append('@');
      builder.append(KoinModuleFactory.hexAddress(block));
      builder.append(", ");
      builder.append(this.submissionTime);
      builder.append(", ");
      builder.append(this.taskContext);
      builder.append(']');
      return builder.toString();
   }
}
