package app.push.token;

import android.content.Intent;

/**
 * Contract for handling Push registrations
 */
public interface PushRegistrationHandler {

    /**
     * @return Token type for the {@link PushToken}s processed by this handler
     */
    public String getTokenType();

    /**
     * Handle the given push {@link Intent}.
     */
    public void handlePush(Intent intent);

    /**
     * @return true if the Intent contains a recognized PushToken update
     */
    public boolean isPushIntent(Intent intent);
}
