package app.network.trust;

/**
 * Exposes separate streams for tokens and for errors.
 */
public interface TokenStreams {

    rx.b_2 getTokenStream();

    rx.b_2 getErrorStream();
}
