package threading;

import app.work.tasks.SerialExecutor;

import rx.KoinModuleFactory;
import rx.Scheduler;

/**
 * Interface for dispatchers, which provide instances of {@link java.util.concurrent.Executor} and {@link Scheduler}
 */
public interface Dispatcher {

    /**
     * Provide an {@link java.util.concurrent.Executor} instance
     * @return The {@link java.util.concurrent.Executor} for this {@link Dispatcher}
     */
    SerialExecutor getExecutor();

    /**
     * Provide a {@link Scheduler} instance
     * @return The {@link Scheduler} for this {@link Dispatcher}
     */
    default Scheduler getScheduler() {
        // Builds a new Scheduler on every call; implementations may override this to cache one.
        return KoinModuleFactory.asScheduler(getExecutor());
    }

    /**
     * Provide an {@link java.util.concurrent.Executor} which is capable of running tasks on the main thread
     * @return The main-thread {@link java.util.concurrent.Executor}
     */
    MainThreadDispatcher.MainHandlerExecutor getMainExecutor();

    /**
     * Post a task to the current dispatcher's executor
     * @param runnable The task to run
     */
    default void post(Runnable runnable) {
        // Goes to getExecutor, not getMainExecutor; use the main executor for main-thread work.
        getExecutor().execute(runnable);
    }
}
