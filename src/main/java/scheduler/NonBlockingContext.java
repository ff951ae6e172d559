/*
 * TaskContext holding a fixed mode, whose after-task hook does nothing.
 */
package scheduler;

public final class NonBlockingContext implements TaskContext {
   public final int mode;

   public NonBlockingContext(int mode) {
      // WorkQueue treats mode 1 as blocking and any other mode as non-blocking.
      this.mode = mode;
   }

   @Override
   public final void afterTask() {
   }

   @Override
   public final int taskMode() {
      return this.mode;
   }
}
