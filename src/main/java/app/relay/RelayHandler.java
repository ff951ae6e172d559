package app.relay;

import android.content.Intent;

public interface RelayHandler {

    void handleIntent(Intent intent);

    /**
     * The intent actions that this handler takes.
     */
    String[] requiredPermissions();
}
