package app.newsroom2;

import java.net.URI;
import java.util.Collection;
import java.util.Map;

import app.collect.Receiver;
import app.collect.Reducer;
import app.collect.Tag;
import app.scan2.CloseableExecutor;
import app.scan2.SafeExecutor;
import app.telemetry4.CompletionLatch;
import app.telemetry4.Report;
import app.telemetry4.ReportTask;
import app.telemetry4.TelemetryReporter;

/**
 * Class which keeps track of a set of Collection<T>, uses a Reducer<Collection<T>, P> to format into Type P
 *
 * @param <T> refers to the element type for Collection<T> sources, aka the source
 * @param <P> refers to the result (Payload) of the Reducer<Collection<T>, P> from T
 */
public abstract class DataSubscription<T, P> implements Receiver<P>
{
    /** source of the items mapped by URI */
    public final UriMapSource<T> uriSource;

    /** reduces the collected items into type P */
    public final Reducer<Collection<T>, P> source;

    public final NewsroomChangeListener changeListener;

    /**
     * The abstract factories run inside this constructor, before subclass fields are initialized.
     * They must not rely on subclass state, though source is already set.
     */
    public DataSubscription(Reducer<Collection<T>, P> source)
    {
        this.source = source;
        uriSource = createUriSource();
        changeListener = createChangeListener();
    }

    /**
     * @return scheme for this particular subscription
     */
    public abstract String getScheme();

    /**
     * @return source of Map<URI, T>
     */
    public abstract UriMapSource<T> createUriSource();

    /**
     * @return NewsroomChangeListener for this subscription
     */
    public abstract NewsroomChangeListener createChangeListener();

    @Override
    public final void receive(Tag<P> value)
    {
        // value must be a TelemetryReporter or the cast inside onResult throws ClassCastException.
        // Each receive call subscribes another listener, so repeated calls give repeated results.
        UriMapSource.Listener<T> uriItemsListener = new UriMapSource.Listener<T>()
        {
            @Override
            public final void onResult(Map<URI, T> uriItemMap)
            {
                // reduce values to a constructor for type P
                P reduced = DataSubscription.this.source.reduce(uriItemMap.values());

                TelemetryReporter reporter = (TelemetryReporter) value;
                CompletionLatch latch = reporter.latch;
                boolean done;
                synchronized (latch)
                {
                    // Once the latch is done the reduced result is dropped, so a late result is
                    // never reported.
                    done = latch.done;
                }
                if (!done)
                {
                    CloseableExecutor executor = reporter.executor;
                    ReportTask.Runner task = new ReportTask.Runner(new Report<>(reporter.request.key, reduced, reporter.latch), reporter.latch);
                    // the task was not accepted: release anyone waiting on the latch
                    if (((SafeExecutor) executor).submit(task) == null)
                    {
                        CompletionLatch failedLatch = reporter.latch;
                        synchronized (failedLatch)
                        {
                            boolean alreadyDone;
                            // Re-entering the same monitor is allowed, so this nested lock cannot
                            // deadlock.
                            synchronized (failedLatch)
                            {
                                alreadyDone = failedLatch.done;
                            }
                            if (!alreadyDone)
                            {
                                failedLatch.done = true;
                                failedLatch.notifyAll();
                            }
                        }
                    }
                }
            }
        };

        // The listener is subscribed before the refresh is triggered, so a result produced by the
        // refresh is not missed.
        uriSource.subscribe(uriItemsListener);

        changeListener.onChange(getScheme());
    }
}
