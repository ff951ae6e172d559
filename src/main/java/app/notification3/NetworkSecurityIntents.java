package app.notification3;

import android.content.Context;
import android.content.Intent;

import com.peltara.networksecurity.internal.NetworkSecurityService;

/**
 * Factory to make network security intents.
 */
public final class NetworkSecurityIntents {

    public final Context context;

    public NetworkSecurityIntents(final Context context) {
        this.context = context;
    }

    /**
     * Creates the intent with a specified action.
     *
     * @param action the action used to mean what to do
     */
    public final Intent createIntent(final String action) {
        // Explicit intent naming NetworkSecurityService, so only that component receives it; the
        // action tells the service which operation to run.
        final Intent intent = new Intent(context, NetworkSecurityService.class);
        intent.setAction(action);
        return intent;
    }
}
