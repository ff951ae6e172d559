/*
 * Runs submitted tasks one at a time, in submission order, on a delegate Executor. Each runnable
 * is wrapped in a Task that dispatches the next queued task when it finishes. The active field
 * holds the task currently handed to the delegate, and every change to the queue or to active
 * happens under lock.
 */
package app.work.tasks;

import java.util.ArrayDeque;
import java.util.concurrent.Executor;

import threading.TaskExecutor;

public final class SerialExecutor implements TaskExecutor{
    public final ArrayDeque<Task> tasks = new ArrayDeque<>();
    public Runnable active;
    public final Executor delegate;
    public final Object lock = new Object();
    public SerialExecutor(Executor executor){
        this.delegate = executor;
    }
    @Override
    public final void execute(final Runnable runnable){
        synchronized (this.lock){
            this.tasks.add(new Task(this,runnable));
            // Dispatch starts only when nothing is running; otherwise the running Task picks this
            // one up when it ends. Example: submitting A and then B dispatches A at once, and B
            // only after A completes.
            if(this.active == null){
                scheduleNext();
            }
        }
    }
    /**
     * Callers must hold lock. An empty queue sets active to null, so the next execute call starts
     * dispatching again.
     */
    public final void scheduleNext(){
        Runnable runnable = this.tasks.poll();
        this.active = runnable;
        if(runnable != null){
            this.delegate.execute(this.active);
        }
    }

    public static final class Task implements Runnable{

        public Task(SerialExecutor serialExecutor, Runnable runnable2) {
            this.executor = serialExecutor;
            this.runnable = runnable2;
        }

        public final SerialExecutor executor;
        public final Runnable runnable;

        // Runs the wrapped task and then hands the next queued one to the delegate, even if this one failed
        @Override
        public final void run() {
            try {
                this.runnable.run();
            } catch (Throwable th) {
                synchronized (this.executor.lock) {
                    this.executor.scheduleNext();
                }
                // The failure still reaches the delegate's thread, but only after the next task
                // has been dispatched.
                throw th;
            }
            synchronized (this.executor.lock) {
                this.executor.scheduleNext();
            }
        }
    }
}
