/*
 * Supplies two rx.Completable streams, which signal only completion or an error and never emit
 * items.
 */
package app.network.trust;

public interface TokenStreams {

    rx.Completable getTokenStream();

    rx.Completable getErrorStream();
}
