package app.push.token;

/**
 * Interface to handle push token
 */
public interface PushTokenRefresher extends PushTokenProvider {

    /**
     * Refresh push registration
     */
    public void refresh();

}
