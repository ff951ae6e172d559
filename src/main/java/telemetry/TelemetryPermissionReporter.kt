/*
 * Turns permission state changes from every injected source into one device-permission telemetry
 * event. On execute, it combines the latest value of each source, waits on the background
 * scheduler until changes settle, and sends an event only if some entry is not an initial state.
 */
package telemetry

import app.device2.DateFormatter
import app.init2.Callback
import app.sytara.SytaraEventSender

import com.peltara.shaded.slf4j.Logger

import com.peltara.shaded.slf4j.LoggerFactory

import permissions.DevicePermissions

import rx.Observable
import rx.Scheduler

import util.provider.Provider

import java.util.Date
import java.util.concurrent.TimeUnit

class TelemetryPermissionReporter(
    val telemetryPermissionState: Provider<Set<@JvmSuppressWildcards Observable<TelemetryPermissionState>>>,
    val sytaraEventSender: SytaraEventSender,
    val backgroundScheduler: Scheduler
) : Callback {

    val logger: Logger = LoggerFactory.getLogger(
        TelemetryPermissionReporter::class.java
    )

    override fun execute() {
        // Combines the latest state of every permission source into one list
        val observable =
            Observable.combineLatest(telemetryPermissionState.get()) { states ->
                states.map { it as TelemetryPermissionState }
            }
                .subscribeOn(backgroundScheduler)
                .observeOn(backgroundScheduler)
                .debounce(2, TimeUnit.SECONDS)
        observable.subscribe { telemetryPermissionState: List<TelemetryPermissionState> ->
            logger.debug(
                "[Telemetry Permission] Emitted ${telemetryPermissionState.size} updates"
            )
            // A list made only of initial states, such as the first values at startup, sends
            // nothing.
            val isAnyDataChanged =
                telemetryPermissionState.any { !it.isInitialState }

            if (isAnyDataChanged) {
                logger.info("[Telemetry Permission] => isAnyDataChanged, sending telemetry")
                if (telemetryPermissionState.isNotEmpty()) {
                    logger.debug(
                        "[Telemetry Permission] reporting updates" +
                                telemetryPermissionState.joinToString(" , ")
                    )
                    // Each entry becomes one change with its previous and new state, timestamped
                    // at send time.
                    val devicePermissions = DevicePermissions.Builder().changes(
                        telemetryPermissionState.map {
                            DevicePermissions.Permission.Builder().name(it.name)
                                .new_state(it.newValue)
                                .previous_state(it.oldValue).build()
                        }
                    ).timestamp(DateFormatter.format(Date())).build()
                    sytaraEventSender.send(devicePermissions, false)
                }
            }
        }
    }
}
