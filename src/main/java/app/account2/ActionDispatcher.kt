/*
 * Runs one of many unrelated side effects on target, chosen by the integer type code. Each branch
 * casts target and the emitted value t to the types it needs, so a code paired with the wrong
 * target or value fails at the cast. The branches schedule or cancel background tasks, wipe stored
 * account data, store registration results, log errors, push values into subjects, read registered
 * cell IDs and keep safe browsing counters. Codes 0 to 15 and 17 to 23 have their own branches;
 * every other code, 16 included, falls to the last branch and records a safe browsing event.
 */
package app.account2

import app.analytics.AnalyticsEvent
import com.peltara.appssecurity.security.SecurityService
import com.peltara.device_checkin.cell_id.CellID
import com.peltara.plugin.account.internal.FeaturesFetchManager
import com.peltara.plugin.location.internal.RalroToLocationHandler
import com.peltara.plugin.location.internal.LocationInitiatorDetails
import com.peltara.plugin.metrics.internal.DeviceFeaturesUsageScheduler
import com.peltara.plugin.notifications.internal.sticky.StickyNotificationObserver
import com.peltara.plugin.ui.security.internal.warning.notification.SecurityWarningNotificationManager
import com.peltara.safebrowsingcore.internal.SafeBrowsingEventRecorder
import com.peltara.safebrowsingcore.internal.SafeBrowsingUsageInitializer
import com.squareup.wire.Message
import errorhandlers.ErrorActionDispatcher
import events.EventSubject
import features.Feature
import features.FeatureState
import flow.FlowController
import flow.FlowErrorObserver
import flowresult.FlowResult
import functions.Action
import handlers.TargetActionDispatcher
import launcher.LaunchRequestObserver
import launcher.LauncherActions
import messaging.MessageForwarder
import networksecurity.NetworkSecurityOpenWifiNotificationInitializer
import notificationevents.NotificationEvent
import permissions.PermissionStateRecorder
import permissionwatch.PermissionChangeObserver
import persistence.PersistedRequestsDbHelper
import refresh.RefreshObserver
import registration.AnonymousRegistrationObserver
import safebrowsing.SafeBrowsingEvent
import safebrowsing.SafeBrowsingStatsObserver
import app.safebrowsing5.SafeBrowsingStatus
import sdk.SdkVersions
import servicestarter.ServiceStarter
import account2.AccountSettings
import settings.RegistrationResult
import stateevents.StateChangeEvent
import stateupdates.StateUpdate
import sync.SyncRequestObserver
import tasks.TaskRequest
import theft.TheftAlertsStateObserver
import tuples.Tuple
import unregistration.UserUnregistrar
import java.util.Collections

/**
 * Callback that forwards the emitted value to [target]; [type] selects what is done with it.
 */
class ActionDispatcher(val target: Any?, val type: Int) : Action<Any?> {
    override fun call(t: Any?) {
        // Branches 0, 1, 9, 11 to 15, 21 and 22 never read t, and branch 13 reads neither t nor
        // target.
        when (type) {
            0 -> {
                val manager = target as FeaturesFetchManager
                val atLeastApi30 = SdkVersions.isAtLeast(30)
                val builder = FeaturesFetchManager.fetchTaskBuilder
                // The required network type is set to 0 before building only on API 30 and above;
                // on older versions the builder's existing value is used.
                if (atLeastApi30) {
                    builder.requiredNetworkType = 0
                }
                val taskInfo = builder.build()
                val schedulerProvider = manager.taskSchedulerProvider
                // The task is scheduled only when the scheduler does not already hold it, so
                // repeated emissions leave a single task.
                if (!schedulerProvider.get().isTaskScheduled(taskInfo)) {
                    schedulerProvider.get().scheduleTask(taskInfo)
                }
            }
            1 -> {
                val unregistrar = target as UserUnregistrar
                unregistrar.logger.info("Unregister the user")
                // Both preference files are cleared with apply(), which writes in the background,
                // so the rest of the wipe does not wait for those writes.
                unregistrar.registrationPreferences.edit().clear().apply()
                unregistrar.accountPreferences.edit().clear().apply()
                // Passing null for the where clause and its arguments deletes every row of
                // persisted_requests.
                PersistedRequestsDbHelper.getInstance(unregistrar.requestQueueConfig.context)
                    .writableDatabase.delete("persisted_requests", null, null)
                unregistrar.featureStore.setFeatures(Collections.emptySet())
                // Every field is null except one false flag, so the stored account settings are
                // replaced by an empty record rather than removed.
                val settings = AccountSettings(
                    null, null, null, null, null, null, null, null, null, null, null, null,
                    null, null, false, null, null, null, null
                )
                unregistrar.accountSettingsStore.update(settings)
                unregistrar.deviceIdStore.save(null)
                unregistrar.sessionStoreProvider.get().clear()
                unregistrar.stateHolder.reset()
                unregistrar.cacheStore.clearAll()
            }
            2 -> {
                val observer = target as AnonymousRegistrationObserver
                // The full result is saved first, then its guid is stored on its own, and only
                // after both saves is a plain EVENT named "Anonymous Registration" tracked.
                val result = t as RegistrationResult
                observer.logger.info("{} Completed ", "Prov-AnReg")
                observer.resultStore.save(result)
                val guid = result.guid
                observer.deviceGuidStore.set(guid)
                val eventBuilder = AnalyticsEvent.builder()
                eventBuilder.setType(AnalyticsEvent.Type.EVENT)
                eventBuilder.eventName = "Anonymous Registration"
                val event = eventBuilder.build()
                observer.analyticsTracker.track(event)
            }
            3 -> {
                FlowController.handleResult(target as FlowController, t as FlowResult)
            }
            4 -> {
                val controller = (target as FlowErrorObserver).controller
                // Only errors the controller reports as recoverable trigger a restart; any other
                // error ends here without being logged.
                if (controller.isRecoverable(t as Throwable)) {
                    controller.restart()
                }
            }
            5 -> {
                (target as MireVoObserver).logger.error(
                    "SnVpn Failed to unregister from Location provider",
                    t as Throwable
                )
            }
            6 -> {
                val recorder = target as PermissionStateRecorder
                // The tuple's first item must be a String permission name and its second a
                // Boolean; for example, ("CAMERA", true) writes true under
                // "permission_state_for_CAMERA".
                val change = t as Tuple<*, *>
                recorder.preferences.edit()
                    .putBoolean("permission_state_for_" + (change.first as String), change.second as Boolean)
                    .apply()
            }
            7 -> {
                (target as MessageForwarder).sender.send(t as Message, false)
            }
            8 -> {
                // The update's two parts become a StateChangeEvent that is pushed to the target
                // subject.
                val update = t as StateUpdate
                (target as EventSubject<Any?>).onNext(StateChangeEvent(update.first(), update.second()))
            }
            9 -> {
                val handler = target as RalroToLocationHandler
                // A location request is issued before the cell scan, whether or not any cell IDs
                // are found afterwards.
                handler.locationRequester.request(LocationInitiatorDetails.generateRalroToDetails())
                val cellInfoProvider = handler.cellInfoProvider
                val logger = cellInfoProvider.logger
                var cellIds: List<CellID>? = null
                val found = ArrayList<CellID>()
                try {
                    // Only registered cells that toCellId can convert to a non-null ID are
                    // collected.
                    for (info in cellInfoProvider.telephonyManager.allCellInfo) {
                        if (info.isRegistered) {
                            val id = cellInfoProvider.toCellId(info)
                            if (id != null) {
                                found.add(id)
                            }
                        }
                    }
                    // cellIds is set only after the loop finishes, so if a SecurityException or
                    // NullPointerException interrupts it, IDs already found are dropped and
                    // nothing is emitted.
                    if (found.isNotEmpty()) {
                        cellIds = found
                    }
                } catch (e: SecurityException) {
                    logger.error("Exception getting Cell Info. Permissions not granted.")
                } catch (e: NullPointerException) {
                    logger.error("Exception getting Cell Info. Telephony returned null, couldn't fetch info.")
                }
                if (cellIds != null && cellIds.size > 0) {
                    for (id in cellIds) {
                        // Each cell ID is emitted separately on cellIdSubject.
                        handler.cellIdSubject.onNext(id)
                    }
                }
            }
            10 -> {
                val scheduler = target as DeviceFeaturesUsageScheduler
                val enabled = t as Boolean
                val schedulerProvider = scheduler.taskSchedulerProvider
                // True schedules a persisted task that repeats every 86,400,000 ms (24 hours) with
                // a backoff value of 3,600,000 ms (one hour), unless it is already scheduled;
                // false cancels it.
                if (enabled) {
                    val builder = TaskRequest.Builder(
                        DeviceFeaturesUsageScheduler.DeviceFeaturesUsage::class.java,
                        "DeviceFeaturesUsageFetchManager.TASK_ID_UPDATE"
                    )
                    builder.persisted = true
                    builder.setBackoffCriteria(1, 3600000L, true)
                    builder.setPeriodic(86400000L)
                    val taskInfo = builder.build()
                    if (!schedulerProvider.get().isTaskScheduled(taskInfo)) {
                        schedulerProvider.get().scheduleTask(taskInfo)
                    }
                } else {
                    // Cancellation uses the same id string as the scheduled request, so the two
                    // strings must stay identical.
                    schedulerProvider.get().cancelTask("DeviceFeaturesUsageFetchManager.TASK_ID_UPDATE")
                }
            }
            11 -> {
                val launcher = (target as LaunchRequestObserver).intentLauncher
                // A fresh intent from the factory gets ACTION_LAUNCH and is started as a service
                // with the launcher's context.
                val intent = launcher.intentFactory.create().setAction(LauncherActions.ACTION_LAUNCH)
                ServiceStarter.start(launcher.context, intent)
            }
            12 -> {
                (target as StickyNotificationObserver).logger.warn("Error while showing foreground notification")
            }
            13 -> {
                // Ignores both target and t and starts the SecurityService singleton.
                SecurityService.getInstance().start()
            }
            14 -> {
                (target as RefreshObserver).refresher.refresh()
            }
            15 -> {
                val observer = target as TheftAlertsStateObserver
                val settings = observer.settings
                // isEnabled feeds both subjects in opposite form: when it is true, the theft
                // alerts feature state carries true and the disabled subject receives false.
                val featureState = FeatureState(settings.isEnabled, Feature.THEFT_PROTECTION_THEFT_ALERTS)
                observer.featureStateSubject.onNext(featureState)
                observer.disabledStateSubject.onNext(!settings.isEnabled)
            }
            17 -> {
                (target as androidx.appcompat.app.e_2).setCanceledOnTouchOutside(t as Boolean)
            }
            18 -> {
                val observer = target as PermissionChangeObserver
                val error = t as Throwable
                // Observation is stopped before the error is logged, so a single error ends it.
                observer.stopObserving()
                val message = "Error occurred in receiving permission state change " + error
                observer.logger.error(message)
            }
            19 -> {
                (target as NetworkSecurityOpenWifiNotificationInitializer).logger.error(
                    "{} observeOpenWifi error {}",
                    "[NetworkSecurityOpenWifiNotificationInitializer]",
                    t as Throwable
                )
            }
            20 -> {
                val manager = target as SecurityWarningNotificationManager
                val event = t as NotificationEvent
                // Only a dismissal schedules the follow-up task. It is persisted, with a minimum
                // latency of 120,000 ms (two minutes) and a deadline of 121,000 ms, so it falls
                // due within a one-second window after two minutes. Unlike branches 0 and 10, it
                // is submitted without first checking whether one is already scheduled.
                if (event.action == NotificationEvent.Action.DISMISSED) {
                    val builder = TaskRequest.Builder(
                        SecurityWarningNotificationManager.SecurityWarningNotificationTaskExecutorFactory::class.java,
                        "SecurityWarningNotificationManager.TASK_NOTIFY"
                    )
                    builder.minLatencyMillis = 120000L
                    builder.hasMinLatency = true
                    builder.overrideDeadlineMillis = 121000L
                    builder.hasOverrideDeadline = true
                    builder.persisted = true
                    manager.taskSchedulerProvider.get().submitTask(builder.build())
                }
            }
            21 -> {
                (target as SyncRequestObserver).synchronizer.sync()
            }
            22 -> {
                val stats = (target as SafeBrowsingStatsObserver).statsStore
                // Locking on the stats store keeps the first-run check, its writes and the
                // subscription from interleaving with another run of this branch.
                synchronized(stats) {
                    // First run: initialise the counters and the day marker
                    if (!stats.preferences.contains("TodaysDate")) {
                        val editor = stats.preferences.edit()
                        editor.putLong("TodaysDate", System.currentTimeMillis())
                        editor.apply()
                        stats.putCount(0L, "TotalUrls")
                        stats.putCount(0L, "TotalBadUrls")
                        stats.putCount(0L, "TotalUrlsForTheDay")
                        stats.putCount(0L, "TotalBadUrlsForTheDay")
                        // Timestamp and BlockedTimestamp start at 0, and listeners are notified
                        // only after all counters and timestamps are written.
                        val editor2 = stats.preferences.edit()
                        editor2.putLong("Timestamp", 0L)
                        editor2.putLong("BlockedTimestamp", 0L)
                        editor2.apply()
                        stats.notifyStatsChanged()
                    }
                    val observable = stats.statsObservable
                    // Each run of this branch adds another subscription to the stats observable.
                    // The subscription buffers items when its subscriber falls behind and
                    // subscribes on the store's scheduler.
                    observable.onBackpressureBuffer().subscribeOn(stats.scheduler)
                        .subscribe(TargetActionDispatcher(stats, 17), ErrorActionDispatcher(9))
                }
            }
            23 -> {
                val initializer = target as SafeBrowsingUsageInitializer
                val enabled = t as Boolean
                val statusRegistry = initializer.statusRegistry
                // True adds the CONFLICT status to the registry and false removes it.
                if (enabled) {
                    statusRegistry.add(SafeBrowsingStatus.CONFLICT)
                } else {
                    statusRegistry.remove(SafeBrowsingStatus.CONFLICT)
                }
            }
            else -> {
                // Reached by every code without its own branch; the event is stored with the
                // current wall-clock time in milliseconds.
                val recorder = target as SafeBrowsingEventRecorder
                val event = t as SafeBrowsingEvent
                val currentTimeMillis = System.currentTimeMillis()
                recorder.eventStore.record(currentTimeMillis, event)
            }
        }
    }
}
