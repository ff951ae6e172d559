package app.push.token;

import rx.Observable;

/**
 * Interface for PushTokenProvider clients
 */
public interface PushTokenProvider {

    /**
     * Get the current PushToken.
     *
     * @return The current token
     */
    public PushToken getToken();

    /**
     * Register an Observable that emits changes the Token state
     *
     * @return An Observable
     */
    public Observable<PushToken> observeToken();
}
