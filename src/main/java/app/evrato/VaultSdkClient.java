/*
 * Client contract reporting outcomes and status, with a suspending network-time fetch.
 */
package app.evrato;

import kotlin.coroutines.Continuation;

public interface VaultSdkClient {

    void onResult(boolean success);

    void onFailure();

    int getStatus();

    Object getNetworkTime(Continuation<? super Long> continuation);
}
