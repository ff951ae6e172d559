/*
 * Streams an enabled flag and names its NoOpConfiguration.
 */
package app.config;

import rx.Observable;

public interface ActiveConfigSource {
    Observable<Boolean> observeEnabled();
    NoOpConfiguration getConfiguration();
}
