package threading;

import android.os.Handler;
import android.os.Looper;

import app.work.tasks.SerialExecutor;

import java.util.concurrent.Executor;

import rx.KoinModuleFactory;
import rx.Scheduler;

/**
 * Dispatcher instance backed by an {@link Executor}, with support for
 * tasks which can be posted to the main thread
 */
public final class MainThreadDispatcher implements Dispatcher {

    public final SerialExecutor executor;
    public final Handler mainHandler;
    public final MainHandlerExecutor mainExecutor;
    public final Scheduler scheduler;

    public MainThreadDispatcher(Executor executor) {
        // Bound to the main looper, so posted tasks run on the main thread whichever thread
        // constructs this.
        this.mainHandler = new Handler(Looper.getMainLooper());
        this.mainExecutor = new MainHandlerExecutor(this);
        // The supplied executor is wrapped in a SerialExecutor, and all tasks go through that
        // wrapper.
        this.executor = new SerialExecutor(executor);
        // Built once from the wrapped executor and cached, unlike the interface default that
        // builds one per call.
        this.scheduler = KoinModuleFactory.asScheduler(this.executor);
    }

    @Override
    public final SerialExecutor getExecutor() {
        return executor;
    }

    @Override
    public final Scheduler getScheduler() {
        return scheduler;
    }

    @Override
    public final MainHandlerExecutor getMainExecutor() {
        return mainExecutor;
    }

    /**
     * Helper class used to post tasks to the main handler of the parent
     * {@link MainThreadDispatcher}.
     */
    public final class MainHandlerExecutor implements Executor {

        public final MainThreadDispatcher dispatcher;

        public MainHandlerExecutor(MainThreadDispatcher dispatcher) {
            this.dispatcher = dispatcher;
        }

        @Override
        public final void execute(Runnable runnable) {
            // Handler.post only queues the task; it runs later on the main thread, never inline.
            dispatcher.mainHandler.post(runnable);
        }
    }
}
