/*
 * Keeps a stored notification-setting state in step with the device setting and publishes a
 * TelemetryPermissionState whenever the two differ. execute subscribes to a trigger stream that
 * samples the device setting on a background scheduler. Below Android 13, when a state is already
 * stored, it also checks once right away.
 */
package com.peltara.plugin.notifications.internal.telemetry

import android.os.Build
import com.peltara.shaded.slf4j.Logger
import rx.subjects.BehaviorSubject
import app.init2.Callback
import rx.Observable
import rx.Scheduler
import telemetry.TelemetryPermissionState
import com.peltara.shaded.slf4j.LoggerFactory

class NotificationTelemetryController(
    private val backgroundScheduler: Scheduler,
    private val notificationsSettingDatastore: TelemetryEventStore,
    private val notificationManager: StateCheck,
    private val telemetryInitiationTrigger: Observable<Void?>,
    private val telemetryNotificationStateSubject: BehaviorSubject<TelemetryPermissionState>
) : Callback, NotificationsSettingStateListener {
    private val logger: Logger = LoggerFactory.getLogger(
        NotificationTelemetryController::class.java
    )

    override fun onSettingChanged(isDeviceNotificationsEnabled: Boolean) {
        val currentState = notificationsSettingDatastore.eventHandler
        when (currentState) {
            // A stored state that already matches the device setting ends the call with no
            // emission. A stored NULL always goes on to emit.
            NotificationsSettingState.ENABLED -> if (isDeviceNotificationsEnabled) return
            NotificationsSettingState.DISABLED -> if (!isDeviceNotificationsEnabled) return
            NotificationsSettingState.NULL -> {}
        }
        // Read before the store is updated, so this is the old state. For example, stored ENABLED
        // with the device now off emits agent=true, device=false and then stores DISABLED.
        val isAgentNotificationsEnabled =
            notificationsSettingDatastore.eventHandler === NotificationsSettingState.ENABLED
        val permissionState = TelemetryPermissionState(
            "notification_configuration",
            isAgentNotificationsEnabled,
            isDeviceNotificationsEnabled,
            false
        )
        telemetryNotificationStateSubject.onNext(permissionState)
        val newState = if (isDeviceNotificationsEnabled) NotificationsSettingState.ENABLED else NotificationsSettingState.DISABLED
        notificationsSettingDatastore.eventHandler = newState
    }

    override fun execute() {
        telemetryInitiationTrigger
            .map { notificationManager.isEnabled }
            .distinctUntilChanged()
            .observeOn(backgroundScheduler)
            .subscribeOn(backgroundScheduler)
            .subscribe { isNotificationEnabled ->
                onSettingChanged(isNotificationEnabled)
            }

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU &&
            notificationsSettingDatastore.eventHandler != NotificationsSettingState.NULL
        ) {
            notificationManager.isEnabled
            onSettingChanged(notificationManager.isEnabled)
        }
    }
}
