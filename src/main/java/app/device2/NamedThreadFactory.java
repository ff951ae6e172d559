package app.device2;

import java.util.concurrent.ThreadFactory;

/**
 * A {@link ThreadFactory} that can be passed to an {@link java.util.concurrent.ExecutorService}
 * to name the threads it creates using a given name.
 */
public final class NamedThreadFactory implements ThreadFactory {
    public final String threadName;

    /**
     * Constructs a new {@link NamedThreadFactory}.
     *
     * @param threadName The name to use for threads created by this factory.
     */
    public NamedThreadFactory(String threadName) {
        this.threadName = threadName;
    }

    /**
     * Every thread gets exactly threadName with no counter appended, so all threads from one
     * factory share a name.
     */
    @Override
    public Thread newThread(Runnable runnable) {
        return new Thread(runnable, threadName);
    }
}
