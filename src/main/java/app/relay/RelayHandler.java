package app.relay;

import android.content.Intent;

public interface RelayHandler {

    void relayIntoApp(Intent intent);

    /**
     * Names of the permissions this handler declares it requires.
     */
    String[] requiredPermissions();
}
