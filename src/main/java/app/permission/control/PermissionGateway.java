/*
 * Declares a contract that takes Intents through handleIntent and exposes a Boolean state stream
 * through observeState.
 */
package app.permission.control;

import android.content.Intent;

import rx.Observable;

public interface PermissionGateway {

    void handleIntent(Intent intent);

    Observable<Boolean> observeState();
}
