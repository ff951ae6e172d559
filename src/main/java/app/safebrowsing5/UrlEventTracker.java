/*
 * Lifecycle interface with start, stop and reset that tracks each UrlEvent into a single result.
 */
package app.safebrowsing5;

import com.peltara.net.UrlEvent;

public interface UrlEventTracker {
    void reset();

    rx.internal.util.ScalarSynchronousSingle track(UrlEvent urlEvent);

    void start();

    void stop();
}
