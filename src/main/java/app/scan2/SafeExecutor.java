/*
 * Runs submitted work on a wrapped ExecutorService, wrapping each task so its runtime exceptions
 * are logged, not left to the executor.
 */
package app.scan2;

import com.peltara.shaded.slf4j.Logger;

import java.io.IOException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.ScheduledExecutorService;

/**
 * {@link ExecutorService} wrapper which catches exceptions and logs errors when executing jobs.
 */
public final class SafeExecutor implements CloseableExecutor {

    public final ExecutorService executor;
    public final ScheduledExecutorService scheduler;
    public final Logger logger;

    public SafeExecutor(Logger logger, ExecutorService executor, ScheduledExecutorService scheduler) {
        this.logger = logger;
        this.executor = executor;
        this.scheduler = scheduler;
    }

    @Override
    public void close() throws IOException {
        // shutdown stops new work without waiting for running tasks; the scheduler is shut down
        // here but submit never uses it.
        executor.shutdown();
        scheduler.shutdown();
    }

    public Future<?> submit(Runnable task) {
        // Returns null once the executor is shut down, so callers must handle a null Future.
        if (executor.isShutdown()) {
            logger.info("ExecutorService already closed, not accepting new tasks {}", task);
            return null;
        }
        try {
            // A shutdown that happens after the check above shows up as a
            // RejectedExecutionException, which is caught below and also yields null.
            return executor.submit(new LoggingTask(task));
        } catch (RejectedExecutionException ree) {
            logger.error("error submitting task " + task.toString() + ": " + ree, ree);
            return null;
        }
    }

    /**
     * Runnable which logs exceptions
     */
    public final class LoggingTask implements Runnable {

        public final Runnable task;

        public LoggingTask(Runnable task) {
            this.task = task;
        }

        @Override
        public void run() {
            try {
                // Only RuntimeException is caught and logged, so the Future completes normally for
                // those failures, while Errors and other Throwables still propagate.
                task.run();
            } catch (RuntimeException e) {
                logger.error("error running task " + task.toString() + ": " + e, e);
            }
        }

    }
}
