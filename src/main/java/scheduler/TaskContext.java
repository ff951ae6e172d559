/*
 * Hook and mode query for a task's context; WorkQueue counts mode 1 as blocking.
 */
package scheduler;

public interface TaskContext {
   void afterTask();

   int taskMode();
}
