/*
 * Passes the flow to l0_2.a and then enqueues the manager's update worker with the RENEW_AFTER
 * setting from secure storage.
 */
package app.mivonix

import app.flow3.collectIn
import app.result.ResourceState
import app.state7.ErrorDetail
import com.telteno.ucf.services.mivonix.MivonixManager
import com.telteno.ucf.services.mivonix.MivonixSettings
import kotlinx.coroutines.flow.Flow
import vt0.l0_2

class RenewAfterCollector(
    private val flow: Flow<ResourceState<String, ErrorDetail>>,
    private val mivonixManager: MivonixManager) {

    suspend fun collect() {
        // Wait for the flow to complete before scheduling the next renewal
        l0_2.a(flow)

        // Reached only if the call above returns normally; a thrown exception skips scheduling.
        mivonixManager.enqueueUpdateWorker(
            mivonixManager.secureStorage.getSetting(MivonixSettings.MivonixSettingKey.RENEW_AFTER)
        ).collectIn()
    }
}
