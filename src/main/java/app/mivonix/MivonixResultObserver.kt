/*
 * Reacts to each WorkInfo update of the Mivonix update work and then republishes it to a state
 * flow. A success applies any services JSON cached on MivonixManager, clears that cache, records
 * the update time and enqueues the next update using the stored renew-after setting. A failure
 * also records the time; a 401 or 403 code goes to the manager's error state, and any other code
 * enqueues a renewal. Every other state, including a null result, is only logged.
 */
package app.mivonix

import androidx.lifecycle.Observer
import androidx.work.WorkInfo
import app.flow3.collectIn
import logging.Logger2
import com.telteno.ucf.services.mivonix.MivonixManager
import com.telteno.ucf.services.mivonix.MivonixSettings
import kotlinx.coroutines.flow.MutableStateFlow
import vt0.w0_2

class MivonixResultObserver(
    private val mivonixManager: MivonixManager,
    resultFlow: MutableStateFlow<WorkInfo?>
) : Observer<WorkInfo?> {

    private val resultFlow: w0_2<WorkInfo?> = resultFlow

    override fun onChanged(result: WorkInfo?) {
        val secureStorage = mivonixManager.secureStorage
        when {
            result?.d() == WorkInfo.State.SUCCEEDED -> {
                Logger2.d("I", "MivonixManager", "updateServicesJSON(), Mivonix request completed successfully.")
                MivonixManager.cachedServices?.let { mivonixManager.applyServicesJson(it) }
                // Cleared after use so a later success does not apply the same JSON again.
                MivonixManager.cachedServices = null

                mivonixManager.lastUpdateTime = System.currentTimeMillis()

                mivonixManager.enqueueUpdateWorker(
                    secureStorage.getSetting(MivonixSettings.MivonixSettingKey.RENEW_AFTER)
                ).collectIn()
            }

            result?.d() == WorkInfo.State.FAILED -> {
                val errorCode = result.b().b(
                    "key_http_result", -1
                )
                Logger2.d("E", "MivonixManager",
                    "updateServicesJSON(), work failed with http code: $errorCode"
                )

                mivonixManager.lastUpdateTime = System.currentTimeMillis()

                when(errorCode) {
                    // No worker is enqueued here, so renewals stop until something else schedules
                    // one.
                    401, 403 -> mivonixManager.errorState.value = errorCode
                    else -> {
                        // Something happened with the work, log it and just renew from Mivonix
                        // when the period has elapsed
                        mivonixManager.enqueueUpdateWorker(
                            secureStorage.getSetting(MivonixSettings.MivonixSettingKey.RENEW_AFTER)
                        ).collectIn()
                    }
                }
            }

            else ->
                Logger2.d("W", "MivonixManager",
                    "updateServicesJSON(), Work Error Caught. Work Status Sate: ${result?.d()}"
                )
        }
        // Set on every path, after the side effects above have run.
        resultFlow.value = result
    }

}
