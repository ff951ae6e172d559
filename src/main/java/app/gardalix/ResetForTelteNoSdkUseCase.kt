/*
 * Resets app state, running cleanup after the license step finishes. When a scan session is
 * active, the license result comes from license lookup events. Otherwise a single success stands
 * in for it. Every success, error or canceled value triggers cleanup: the session is cancelled,
 * every permission holder is released, settings are deleted and a version id is written to shared
 * preferences. Results are mapped into ResetError states. An atomic flag turns an overlapping
 * reset into AlreadyRunning.
 */
package app.gardalix

import android.content.Context
import app.cache3.PrefsCache
import app.error.MivonixLookup
import app.error.MivonixScanSession
import app.permissions.PermissionHolder
import app.result.ResourceState
import app.subscription4.MonitoringError
import com.telteno.ucf.utils.AppInitializeHelper
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.flowOf
import logging.Logger2
import support.SupportStorage
import java.util.concurrent.atomic.AtomicBoolean

internal class ResetForTelteNoSdkUseCase(
    private val storage2: SupportStorage,
    private val sessionManager: MivonixScanSession,
    private val settingsHelper: AppInitializeHelper,
    private val resettables: List<@JvmSuppressWildcards PermissionHolder>,
    private val licenseManager: MivonixLookup,
    dispatcher: CoroutineDispatcher = Dispatchers.IO
) : PrefsCache<String, ResetError>(
    dispatcher = dispatcher,
) {

    /**
     * Set when createFlow starts and cleared only in the cleanup's finally block.
     */
    private val running = java.util.concurrent.atomic.AtomicBoolean(
        false
    )

    override fun createFlow(param: Unit): Flow<ResourceState<String, ResetError>> {
        Logger2.log("D", TAG, "execute()")
        // getAndSet claims the flag atomically. If two calls overlap, the first sees false and
        // proceeds, and the second sees true and gets one AlreadyRunning error.
        if (running.getAndSet(true)) {
            return flowOf(
                ResourceState.ErrorState(
                    ResetError.AlreadyRunning
                )
            )
        }

        // This branch is chosen once, when createFlow runs, not each time the flow is collected.
        val licenseFlow: Flow<ResourceState<String, MonitoringError>> = if (sessionManager.isActive()) {
            licenseManager.observeLookupEvents()
        } else {
            flowOf(ResourceState.SuccessState(null))
        }

        // The steps run in order, and the first exception skips the rest. The result is then
        // UnknownError with the exception message, or "Unknown error" when the message is null.
        // The finally block frees the flag in both cases.
        val cleanupAndMap = cleanup@{ 
            try {
                sessionManager.cancel()
                resettables.forEach { it.release() }
                settingsHelper.deleteAllSettings()

                val storage = storage2
                val versionId = storage.versionSource.defaultVersionId("1")
                val sharedPreferences = storage.context.getSharedPreferences("04112016_001", Context.MODE_PRIVATE)
                // commit writes synchronously, so the value is stored before the lambda returns.
                sharedPreferences.edit().putString("VersionId", versionId).commit()

                ResourceState.SuccessState(Unit)
            } catch (e: Exception) {
                Logger2.log("E", TAG, "Reset failed due to $e")
                ResourceState.ErrorState(
                    ResetError.UnknownError(
                        e.message ?: "Unknown error"
                    )
                )
            } finally {
                running.set(false)
            }
        }

        // Nothing runs until collect is called. Each collection collects the license flow again
        // and maps each of its values in turn.
        return object : Flow<ResourceState<String, ResetError>> {
            override suspend fun collect(collector: FlowCollector<ResourceState<String, ResetError>>) {
                licenseFlow.collect(object : FlowCollector<ResourceState<String, MonitoringError>> {
                    override suspend fun emit(value: ResourceState<String, MonitoringError>) {
                        val mapped = when (value) {
                            is ResourceState.SuccessState -> {
                                // On success, the license data is kept and the cleanup value is
                                // dropped. A cleanup error replaces the success with that error.
                                when (val cleanup = cleanupAndMap()) {
                                    is ResourceState.SuccessState -> ResourceState.SuccessState(value.data)
                                    is ResourceState.ErrorState -> ResourceState.ErrorState(cleanup.error)
                                    is ResourceState.Canceled -> ResourceState.Canceled(cleanup.reason)
                                    is ResourceState.LoadingState -> ResourceState.LoadingState()
                                }
                            }
                            is ResourceState.ErrorState -> {
                                // Cleanup still runs, but its result is discarded. The reported
                                // state is the mapped license error.
                                cleanupAndMap()
                                val mappedError = when (val monitoringError = value.error) {
                                    is MonitoringError.Configuration2 -> ResetError.LicenseReleaseError(monitoringError.message, null)
                                    is MonitoringError.BackendUrlMissing -> ResetError.LicenseReleaseError(monitoringError.message, null)
                                    is MonitoringError.HttpResponse -> ResetError.LicenseReleaseError(monitoringError.message ?: "Unknown http error", monitoringError.transactionId)
                                    // GetIdprot is matched by equality as a single object, not by
                                    // type.
                                    MonitoringError.GetIdprot -> ResetError.LicenseReleaseError("No network connection", null)
                                    else -> ResetError.UnknownError("Unknown error")
                                }
                                ResourceState.ErrorState(mappedError)
                            }
                            is ResourceState.LoadingState -> ResourceState.LoadingState()
                            is ResourceState.Canceled -> {
                                // Cleanup also runs on cancellation before the canceled reason is
                                // passed on.
                                cleanupAndMap()
                                ResourceState.Canceled(value.reason)
                            }
                        }
                        // Loading values pass through without running cleanup.
                        collector.emit(mapped)
                    }
                })
            }
        }
    }

    companion object {
        private const val TAG = "ResetForTelteNoSdkUseCase"
    }
}
