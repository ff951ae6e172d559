/*
 * Turns each credential pair from the flow into the manager's shared license client state. A
 * non-null pair builds a new EvveLiaClient from the manager's network, storage and protection
 * state, and null clears it. When a client exists and the settings report expiry, an omit-list
 * fetch starts through the manager's retry helper, and OmitListHandler handles the response.
 */
package app.scan7

import logging.Logger2
import app.state7.Snapshot
import app.evvelia.EvveLiaClient
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableStateFlow

class CredentialCollector(private val manager: EvveLiaManager) : FlowCollector<Snapshot.WorkPair?> {
    override suspend fun emit(worker: Snapshot.WorkPair?) {
        updateCredentials(worker)
    }

    suspend fun updateCredentials(credentials: Snapshot.WorkPair?) {
        val licenseState: MutableStateFlow<EvveLiaClient?> = manager.licenseState

        // Every non-null emission builds a new client that replaces the previous one, even when
        // the credentials are unchanged.
        licenseState.value = if (credentials !== null) {
            EvveLiaClient(
                credentials,
                manager.network,
                manager.storage,
                manager.protectionState
            )
        } else {
            null
        }

        if (licenseState.value !== null) {
            Logger2.d("D", "EvveLiaManager", "Got credentials so created http client.")
            if (manager.settings.isExpired()) {
                Logger2.d("D", "EvveLiaManager", "Omit list was expired or empty, fetching again...")
                manager.executeWithRetry(
                    RequestSendLambda(2, null),
                    ResponseCallback(OmitListHandler(manager)),
                    EvveLiaManager.ErrorForwarder(2, null)
                )
            }
        } else {
            Logger2.d("D", "EvveLiaManager", "Lost credentials so getting rid of http client.")
            licenseState.value = null
        }
    }
}
