/*
 * Routes each value delivered to a ValueAction to one of many unrelated handlers, chosen by the
 * integer kind fixed at construction. Each branch casts target to the owner type it expects and
 * obj to the value type it consumes, so a target, kind and obj must be paired consistently or the
 * cast throws ClassCastException. Branches react to booleans by scheduling or cancelling jobs, log
 * or classify Throwables, push states to subjects, start a periodic sender, and build
 * security-scan notifications. The instance keeps no state of its own beyond its two constructor
 * fields, so one instance can be invoked repeatedly.
 */
package app.callbacks8

import account2.AccountChangeRecord
import app.analytics.AnalyticsEvent
import app.analytics.AnalyticsReporter
import app.animation.MiscUtils
import app.billing.subscription.BillingSubscriptionChecker
import app.callbacks4.SnapTokenProvider
import app.config5.VpnConfigUpdateScheduler
import app.device2.SdkVersion
import app.dispatch2.ActionDispatcher
import app.forcedupdate2.ForcedUpdateConfigBase
import app.lifecycle4.ActivityFinisher
import app.account2.LegacyMigrationInitializer
import app.notify.model.Notifications
import app.permission2.PermissionMonitor
import app.permission2.PermissionStateTracker
import app.policy.PolicyStatus
import app.resourcedata.SecurityResourceManager
import vellalio.VellaLioParams
import app.safebrowsing5.SafeBrowsingManager
import app.scan3.ScanPreferences
import app.security.event.AppEvent
import app.security.event.ResourceVerifier
import app.security.event.ScanOptions
import app.startup4.AppStartupTask
import app.vpn2.VpnProfileRequestChecks
import app.vpn3.VpnConnectionManager
import app.wifi.WifiTriggerAction
import app.wifi.WifiTriggerController
import billing.BillingPurchaseListener
import billing.PurchaseAcknowledger
import billing.PurchaseSubscription
import builders.AppendFunction
import checks.CheckFunction
import com.att.mobilesecurity.R
import com.peltara.plugin.att.hiya.calls.internal.push.BaseHiyaBlockUnblockTaskExecutor
import com.peltara.plugin.pelvilor.internal.provisioning.AccessTokenUpdateScheduler
import com.peltara.plugin.pelvilor.vpn.internal.receiver.AppUpdateReceiverDelegate
import com.peltara.plugin.devicemetadata.internal.DeviceMetadataManager
import com.peltara.plugin.ui.forcedupdate.ForcedUpdateActivity
import com.peltara.policymanagerfeature.internal.PolicyManagerFeatureManager
import com.peltara.safebrowsingcore.internal.SafeBrowsingStarter
import filters.FilterFunction
import functions.ValueAction
import mapping.MapFunction
import notifications.NotificationSource
import org.apache.commons.lang3.StringUtils
import provisioning.EligibilityUpdateSubscriber
import results.ResultAction
import rx.Emitter
import scheduler.task.TaskSpec
import telemetry.TelemetryPermissionState
import threat.model.ThreatCategory
import tokens.StaticTokenGenerator
import java.util.Objects
import java.util.concurrent.TimeUnit

class ActionCallback(
    val target: Any?,
    val kind: Int) : ValueAction<Any?> {
    /**
     * obj is the emitted value, and its type depends on kind: Boolean, Throwable, Int?, an account
     * record, a permission state or an app event; only the branches below that read it constrain
     * it.
     */
    override fun call(obj: Any?) {
        when (this.kind) {
            0 -> {
                (target as AccountPasswordMapping).let {
                    // Only true logs and clears the pending flag; false returns from call without
                    // touching preferences.
                    if (obj as Boolean) {
                        it.logger.info("{} Scheduled for on app restart.", "[DeviceData]")
                        it.preferences.setPending(false)
                    } else {
                        return
                    }
                }
            }
            1 -> {
                val initializer = target as LegacyMigrationInitializer
                val record = obj as AccountChangeRecord
                val features = record.features
                // Registration is skipped for a null or empty feature list, but the hash reset,
                // sync trigger and token update below run in every case.
                if (features != null && features.size > 0) {
                    initializer.featureRegistry.register(record.features)
                }
                // Writing null for rollout_hash clears the stored hash before the sync trigger
                // fires.
                MiscUtils.putString(initializer.rolloutStore.preferences, "rollout_hash", null)
                initializer.syncTrigger.trigger()
                // StringUtils.isEmpty(null) returns true, so this always yields a newly generated
                // static token, which is then stored in the SMS config.
                val token = if (StringUtils.isEmpty(null)) StaticTokenGenerator.generate() else null
                initializer.smsConfig.setSmsStaticToken(token)
            }
            2 -> {
                Objects.toString(obj)
            }
            3 -> {
                val th = obj as Throwable
                (target as BaseHiyaBlockUnblockTaskExecutor).logger.error("error showing success message $th")
            }
            4 -> {
                (target as SnapTokenProvider).let {
                    // obj may be null; it is forwarded to the repository as a nullable Int.
                    it.tokenRepository.update(obj as Int?)
                }
            }
            5 -> {
                val scheduler = target as AccessTokenUpdateScheduler
                val enabled = obj as Boolean
                val jobStoreProvider = scheduler.jobStoreProvider
                // When enabled, an already scheduled update task is cancelled by its id and then
                // scheduled again, so it is re-registered rather than kept; when disabled it is
                // only cancelled.
                if (enabled) {
                    val task = AccessTokenUpdateScheduler.UPDATE_TASK
                    if (jobStoreProvider.get().isScheduled(task)) {
                        jobStoreProvider.get().cancel("AccessTokenUpdateScheduler.TASK_ID_UPDATE")
                    }
                    jobStoreProvider.get().schedule(task)
                } else {
                    jobStoreProvider.get().cancel("AccessTokenUpdateScheduler.TASK_ID_UPDATE")
                }
            }
            6 -> {
                (target as EligibilityUpdateSubscriber).eligibilityChecker.check()
            }
            7 -> {
                // Only the throwable's message, which may be null, is logged, not its stack trace.
                val message = (obj as Throwable).message
                (target as VpnConnectionManager).logger.error("${"SnVpn"} Could not initialize VPN error = ", message)
            }
            8 -> {
                val delegate = target as AppUpdateReceiverDelegate
                // Only errors the VPN profile checks report as retryable mark a retry as pending;
                // any other throwable is dropped here without logging.
                if (VpnProfileRequestChecks.isRetryable(obj as Throwable)) {
                    delegate.stateStore.setRetryPending(true)
                }
            }
            9 -> {
                (target as VpnConfigUpdateScheduler).logger.error("error during schedule VpnConfig Task", obj as Throwable)
            }
            10 -> {
                (target as BillingPurchaseListener).billingClient.execute(PurchaseSubscription(target, obj as Emitter))
            }
            11 -> {
                (target as PurchaseAcknowledger).logger.error("error while acknowledging purchase", obj as Throwable)
            }
            12 -> {
                BillingSubscriptionChecker.reportPaymentHistoryError(target as BillingSubscriptionChecker, obj as Throwable)
            }
            13 -> {
                val manager = target as DeviceMetadataManager
                val builder = AnalyticsEvent.builder()
                builder.priority = AnalyticsEvent.Priority.MEDIUM
                builder.name = "DeviceMetadataSend"
                // This failure path reports the literal error in place of a response code, at
                // medium priority and in server-controlled verbose mode.
                builder.addProperty("http_response_code", "error")
                val event = builder.build()
                manager.analytics.report(event, AnalyticsReporter.Mode.SERVER_CONTROLLED_VERBOSE)
            }
            14 -> {
                val tracker = target as PermissionStateTracker
                val state = obj as TelemetryPermissionState
                // The state is pushed to subscribers first and its enabled flag is persisted
                // afterwards.
                tracker.stateRelay.subject.onNext(state)
                tracker.preferences.setEnabled(state.enabled)
            }
            15 -> {
                val monitor = target as PermissionMonitor
                // The permission is re-read from the application on every call and the current
                // result emitted, whatever obj holds.
                val granted = monitor.permissionChecker.hasPermission(monitor.application)
                monitor.permissionSubject.onNext(granted)
            }
            // Schedules the alarm 10000 ms, ten seconds, after the current wall-clock time.
            16 -> {
                (target as ActionDispatcher).alarmScheduler.scheduleAt(System.currentTimeMillis() + 10000L)
            }
            17 -> {
                val controller = target as WifiTriggerController
                // Runs only when the Wi-Fi trigger setting is on and obj is false. One
                // StringBuilder is handed to both AppendFunction and ResultAction, so text
                // appended inside the stream is what the result handler sees; the chain subscribes
                // on the controller's scheduler.
                if (controller.settings.isEnabled() && !(obj as Boolean)) {
                    val builder = StringBuilder()
                    controller.networkSource.observe().filter(FilterFunction(controller, 13)).map(AppendFunction(builder, 18))
                        .map(MapFunction(controller, 15)).filter(CheckFunction(13))
                        .subscribeOn(controller.scheduler).subscribe(ResultAction(controller, builder, 3), WifiTriggerAction(controller, 1))
                }
            }
            18 -> {
                (target as AppStartupTask).let {
                    // Nothing is started when obj is false.
                    if (obj as Boolean) {
                        val builder = VellaLioParams.BuilderImpl()
                        // Bits are ORed into a byte: starting from 0, flags becomes 1 and the
                        // assignment below stores 2 or 1 or 1 = 3.
                        val flags = (builder.assignedFields.toInt() or 1).toByte()
                        builder.runImmediately = false
                        // 20 * 60000 ms is 1,200,000 ms, a twenty-minute interval.
                        builder.intervalMillis = 20 * 60000L
                        builder.assignedFields = (2 or flags.toInt() or 1).toByte()
                        builder.repository = it.repository
                        val params = builder.build()
                        it.logger.info("Start VellaLioSender")
                        it.store.start(params)
                    }
                }
            }
            19 -> {
                val preferences = target as ScanPreferences
                // The stored scan options are copied through a builder, switched off and written
                // back as a new value.
                val builder = ScanOptions.toBuilder(preferences.get())
                builder.setEnabled(false)
                preferences.set(builder.build())
            }
            // This kind ignores its input.
            20 -> {
            }
            21 -> {
                (target as androidx.appcompat.app.e_2.a_2).e(obj as Int?)
            }
            22 -> {
                (target as androidx.appcompat.app.e_2).setCanceledOnTouchOutside(obj as Boolean)
            }
            23 -> {
                val host = (target as ActivityFinisher).host
                host.prepareFinish()
                host.finish()
            }
            24 -> {
                ForcedUpdateActivity.onUpdateState(target as ForcedUpdateActivity, obj as ForcedUpdateConfigBase)
            }
            26 -> {
                val source = target as NotificationSource
                val event = obj as AppEvent
                // The threat count is computed for every event type, though only the full-scan
                // branch uses it.
                val category = ThreatCategory.DEFAULT
                val threatCount = ResourceVerifier.findThreats(category).size
                val channel = source.channel
                val context = source.context
                val textTracker = source.textTracker
                val notifier = source.notifier
                // Branches on the ordinal of the event type, so reordering that enum's constants
                // changes which branch runs; only ordinals 2 and 4 post anything, all others do
                // nothing.
                when (event.getType().ordinal) {
                    2 -> {
                        val appCount = SecurityResourceManager.getInstance().getScannedItems().size
                        val args = arrayOf<Any?>(appCount, threatCount)
                        val builder = Notifications.builder()
                        builder.setTag("SecurityNotifications.FULL_SCAN")
                        val resources = context.resources
                        textTracker.onFullScanTitle()
                        // appCount picks the plural form and args supplies both numbers to the
                        // format; with 5 scanned apps and 0 threats, the plural for 5 is chosen
                        // and formatted with (5, 0).
                        builder.secondaryText = resources.getQuantityString(R.plurals.notification_full_scan_safe_title,
                            appCount, *args)
                        textTracker.onFullScanText()
                        builder.primaryText = context.getString(R.string.notification_full_scan_safe_text)
                        builder.setChannel(channel)
                        builder.setPriority(-1)
                        builder.tracking = source.trackingFor("Full Scan")
                        builder.setAutoCancel(true)
                        val notification = builder.build()
                        // The notification id is recorded as shown before the notification is
                        // posted.
                        source.shownTracker.markShown(notification.id)
                        notifier.show(notification)
                    }
                    4 -> {
                        // Only a SAFE result that is not suppressed produces a notification; every
                        // other result falls through silently.
                        if (event.getResult() == AppEvent.Result.SAFE && !event.isSuppressed()) {
                            val appName = event.getAppName()
                            // A true securityAppScanNotificationIsShowing flag selects the stacked
                            // title and text, which omit the app name; otherwise the single text
                            // has the app name inserted. The tracker is told which variant was
                            // used for each.
                            val stacked = source.preferences.getBoolean("securityAppScanNotificationIsShowing", false)
                            val titleRes: Int
                            if (stacked) {
                                textTracker.onStackedTitle()
                                titleRes = R.string.notification_app_scan_safe_title_stacked
                            } else {
                                textTracker.onSingleTitle()
                                titleRes = R.string.notification_app_scan_safe_title
                            }
                            val title = context.getString(titleRes)
                            val text: String
                            if (stacked) {
                                textTracker.onStackedText()
                                text = context.getString(R.string.notification_app_scan_safe_text_stacked)
                            } else {
                                textTracker.onSingleText()
                                text = context.getString(R.string.notification_app_scan_safe_text, appName)
                            }
                            val builder = Notifications.builder()
                            builder.setTag("SecurityNotifications.SAFE_APP_SCAN")
                            builder.primaryText = title
                            builder.secondaryText = text
                            builder.setChannel(channel)
                            builder.setPriority(-1)
                            builder.tracking = source.trackingFor("App Safe")
                            builder.setAutoCancel(true)
                            notifier.show(builder.build())
                        }
                    }
                    else -> {
                    }
                }
            }
            27 -> {
                val manager = target as PolicyManagerFeatureManager
                val enabled = obj as Boolean
                val jobStoreProvider = manager.jobStoreProvider
                if (enabled) {
                    // Builds a persisted daily task: 86400000 ms is 24 hours, with a backoff of
                    // one hour, 3600000 ms.
                    val builder = TaskSpec.Builder(PolicyManagerFeatureManager.ExecutorFactory::class.java,
                        "PolicyManagerFeatureManager.TASK_ID_RUN")
                    builder.networkRequirement = 1
                    builder.persisted = true
                    builder.setInterval(86400000L)
                    builder.setBackoff(1, TimeUnit.HOURS.toMillis(1L), true)
                    // From API level 30 upward, the network requirement set above is replaced with
                    // 0.
                    if (SdkVersion.isAtLeast(30)) {
                        builder.networkRequirement = 0
                    }
                    val task = builder.build()
                    // An existing schedule is left as it is and the status is reported as
                    // UP_TO_DATE; only an unscheduled task is scheduled. Disabling removes the
                    // task by its id.
                    if (jobStoreProvider.get().isScheduled(task)) {
                        manager.updateStatus(PolicyStatus(PolicyStatus.State.UP_TO_DATE))
                    } else {
                        jobStoreProvider.get().schedule(task)
                    }
                } else {
                    jobStoreProvider.get().remove("PolicyManagerFeatureManager.TASK_ID_RUN")
                }
            }
            28 -> {
                val manager = target as SafeBrowsingManager
                val enabled = obj as Boolean
                SafeBrowsingManager.LOGGER.info("{} SafeBrowsing setting: {}, sending event on app upgrade.",
                    "[SafeBrowsingInitializer]", enabled)
                // The current setting is published with false as the second argument each time
                // this branch runs.
                val update = manager.createSettingsUpdate(enabled)
                manager.settingsPublisher.publish(update, false)
            }
            else -> {
                // Every kind without its own branch lands here, so obj must be a Throwable for
                // those kinds.
                SafeBrowsingStarter.LOGGER.error("{} Error occurred during processing categorized url : ",
                    "[UrlNotificationInitializer]", obj as Throwable)
            }
        }

    }
}
