/*
 * Routes one Rx Action1 callback to one of many unrelated handlers, chosen by switchId, and each
 * handler casts target and the emitted value to the types its branch expects. If the id, target
 * and value don't match, the first cast in that branch throws ClassCastException. The branches log
 * errors, push values into subjects, track subscription tier changes, schedule or cancel tasks,
 * count usage events and register network callbacks. The class holds only target and switchId, so
 * the id given at construction fixes what an instance does. Ids 21 and 23, and any id outside 0 to
 * 25, run the final SessionTracker branch.
 */
package app.factory

import android.app.Activity
import android.app.NotificationManager
import android.net.ConnectivityManager
import android.net.NetworkRequest
import android.text.TextUtils
import provisioning.AccessTokenManager
import app.account2.RedeemDowngradeTracker
import account2.AccountSettingsValue
import app.callbacks6.ActionDispatcher
import billing2.BillingHistory
import app.billing.subscription.BillingSubscriptionChecker
import app.breach2.BreachNotice
import app.callbacks4.CallbackDispatcher
import app.calls.controls.VpnProfileFailureTask
import app.comparators.IndexedComparator
import app.contacts.ui.TaggedCallAction
import app.devicedatastartup.DeviceDataRestartScheduler
import app.di.providers.SwitchingCallable
import app.provisioning2.DialogActionCallback
import app.notify.model.NotificationModel
import app.animation.ComposeHelpers
import app.module.BreachCardBinding
import app.navigation5.NavigationController
import app.notifications2.NotificationStartup
import permission.model.PermissionResult
import redeem.RedeemCodeHandler
import app.premium3.RedemptionResult
import app.startup4.AppStartupTask
import rx.functions.Action1
import app.vpn.VpnRxMapper
import app.lifecycle4.SessionStream
import vpn.service.SessionTracker
import vpn.service.VpnServiceStarter
import app.subjects.BehaviorSubject
import app.task2.TaskInfo
import app.theft.DalmeRoLifecycle
import app.theft.DalmeRoPermissions
import app.theft.SolmeTiaManager
import app.auth.token.AccessTokenInfo
import app.upgrade.notification.UpgradeNotifier
import app.upgradeevents.UpgradeEvent
import app.usage.UsageEvent
import app.usage.UsageReporter
import app.vpn2.VpnProfileRequestChecks
import app.vpn3.VpnStateProviderImpl
import app.remote2.VpnCommandHandler
import com.peltara.plugin.camera.internal.HiddenCameraService
import com.peltara.plugin.forcedupdate.internal.config.ForcedUpdateRequestScheduler
import com.peltara.plugin.notifications.internal.sticky.StickyForegroundPipeline
import com.peltara.restclient.RestClient
import com.peltara.safebrowsingcore.internal.PrivateDnsModeCallback
import com.peltara.safebrowsingcore.internal.SafeBrowsingDependencies
import java.util.Collections
import java.util.Date
import java.util.Locale
import java.util.concurrent.Executors

/**
 * Rx callback whose action on the emitted value is picked by [switchId].
 */
class ErrorLogger(
    val target: Any?,
    val switchId: Int,
) : Action1<Any?> {
    override fun call(value: Any?) {
        // Each branch ignores any part of its input it does not need; for example, ids 16 and 20
        // never read value, and ids 0, 4 and 15 cast one of their inputs without using it.
        when (switchId) {
            0 -> {
                val result = target as CancelResult
                val client = value as RestClient
                // The shutdown call comes before the cache clear, so the client stops working
                // before its cached data is dropped.
                client.shutdown()
                client.clearCache()
            }

            // The cast allows a null collection, so a null emission is forwarded to the subject as
            // is.
            1 -> (target as BehaviorSubject<Collection<*>?>).onNext(value as Collection<*>?)
            2 -> {
                val binding = target as BreachCardBinding
                val notices = value as List<*>
                // A new map replaces the old one on every emission, so titles from an earlier
                // notice list never carry over.
                binding.noticeTitles = HashMap()
                for (notice in notices as List<BreachNotice>) {
                    // Keyed by description: if two notices share a description, the later notice's
                    // title overwrites the earlier one.
                    binding.noticeTitles.put(notice.getDescription(), notice.getTitle())
                }
            }

            3 -> {
                val scheduler = target as DeviceDataRestartScheduler
                val throwable = value as Throwable?
                scheduler.logger.error("{} Unable to schedule after app restart. {}", "[DeviceData]", throwable)
            }

            4 -> {
                val tracker = target as RedeemDowngradeTracker
                val void = value as Void?
                val currentState = tracker.tierState((tracker.accountSettingsStorage.get() as AccountSettingsValue).accountType)
                // Only downward moves are reported: pro to free uses the tracker's own tag, while
                // pro_plus or pro_plus_trial moving to pro or free use their own labels. For
                // example, last "pro_plus" and now "free" reports the Premium Plus Subscription
                // Downgrade label, while "free" to "pro" reports nothing.
                if (tracker.lastKnownTier.equals("pro", ignoreCase = true) && currentState.equals("free", ignoreCase = true)) {
                    tracker.trackDowngrade(tracker.tag)
                } else if (tracker.lastKnownTier.equals("pro_plus", ignoreCase = true) && (currentState.equals("pro", ignoreCase = true) || currentState.equals("free", ignoreCase = true))) {
                    tracker.trackDowngrade("Transition: Premium Plus Subscription Downgrade")
                } else if (tracker.lastKnownTier.equals("pro_plus_trial", ignoreCase = true) && (currentState.equals("pro", ignoreCase = true) || currentState.equals("free", ignoreCase = true))) {
                    tracker.trackDowngrade("Transition: Premium Plus Trial Downgrade")
                }
                // Updated on every emission, whether or not a downgrade was reported, so the next
                // emission is compared against this state.
                tracker.lastKnownTier = currentState
            }

            5 -> AccessTokenManager.storeTokens(
                target as AccessTokenManager?,
                value as AccessTokenInfo?,
            )

            6 -> {
                val stateProvider = target as VpnStateProviderImpl
                val throwable = value as Throwable?
                val errorMessage = ComposeHelpers.appendErrorMessage(throwable, java.lang.StringBuilder().append("SnVpn VpnStateProviderImpl - handleError msg= "))
                stateProvider.logger.error(errorMessage)
            }

            7 -> {
                val task = target as VpnProfileFailureTask
                val throwable = value as Throwable?
                task.logger.error("SnVpnerror during schedule VpnProfileFailureTimer Task: $throwable")
            }

            8 -> {
                val handler = target as VpnCommandHandler
                val throwable = value as Throwable?
                if (VpnProfileRequestChecks.isAuthFailure(throwable)) {
                    handler.vpnProfileFailureManager.setFailed(true)
                }
            }

            9 -> {
                val handler = target as RedeemCodeHandler
                val redemptionResult = value as RedemptionResult
                val redemptionStatus = redemptionResult.status
                // The special partner path needs three things: the settings are enabled, a partner
                // name is already stored, and the status is SUCCESS_PREMIUM. If any is missing,
                // the code falls through to handleResult with false.
                if (handler.settings.isEnabled()) {
                    val redeemStore = handler.redeemStore
                    if (!TextUtils.isEmpty(redeemStore.partnerName) && redemptionStatus == RedemptionResult.RedemptionStatus.SUCCESS_PREMIUM) {
                        // The partner name in the result is lowercased with the default locale
                        // before it is compared and stored.
                        val partner = (redemptionResult.error.partner as String).lowercase(Locale.getDefault())
                        if (!TextUtils.isEmpty(partner)) {
                            // The new partner is emitted only when it differs from the stored name
                            // without regard to case, so a result with the same partner in other
                            // casing emits nothing.
                            if (!partner.equals(redeemStore.partnerName, ignoreCase = true)) {
                                redeemStore.partnerNameSubject.onNext(partner)
                            }
                            // Stored again lowercased with Locale.US, so the saved value does not
                            // depend on the device locale.
                            redeemStore.secureStorage.putStringSafe("campaign_partner_name", partner.lowercase(Locale.US))
                        }
                        // On this path the result is handled by the new subscription's callbacks,
                        // not by handleResult. The subscription is kept in handler.subscriptions.
                        handler.subscriptions.add(
                            handler.resultObservable.O()
                                .x(SwitchingCallable(9))
                                .V(handler.scheduler).U(
                                    TaggedCallAction(handler, redemptionResult, 1),
                                    DialogActionCallback(handler, redemptionResult, 2),
                                ),
                        )
                        // Returns early so a premium partner redemption is not also passed to
                        // handleResult below.
                        return
                    }
                }
                handler.handleResult(redemptionResult, false)
            }

            10 -> {
                val checker = target as BillingSubscriptionChecker
                val list = value as List<*>?
                val preferences = checker.preferences
                try {
                    // The check time is written first, so it is updated even when the list is null
                    // or has an unhandled size.
                    preferences.edit().putLong("LastHistoryCheckedTime", Date().time).apply()
                    if (list != null) {
                        // Only lists of exactly one or two entries change anything more; empty
                        // lists and lists of three or more entries only update the check time.
                        if (list.size == 1) {
                            // The amount is narrowed with toInt before it is saved; if getAmount
                            // returns a floating value, a value such as 9.99 is saved as 9.
                            preferences.edit().putInt(
                                "LatestBillingAmount",
                                (list[0] as BillingHistory).getAmount().toInt(),
                            ).apply()
                        } else if (list.size == 2) {
                            // Sorts the two-entry list in place with IndexedComparator(3) before
                            // it is reported, so the report sees the entries in that order.
                            Collections.sort(list as MutableList<Any?>, IndexedComparator(3))
                            checker.reportPaymentHistoryError(list)
                        }
                    }
                } catch (ignored: Exception) {
                }
            }

            // The whole callback is handed to HiddenCameraService.onError with the service and the
            // throwable.
            11 -> HiddenCameraService.onError(
                target as HiddenCameraService?,
                value as Throwable?,
            )

            12 -> {
                val scheduler = target as ForcedUpdateRequestScheduler
                val isReady = value as Boolean
                val task = scheduler.taskSchedulerProvider
                if (isReady) {
                    // The same ID string is used to build, check and cancel the task, so the
                    // cancel below matches the task scheduled here.
                    val builder = TaskInfo.Builder(ForcedUpdateRequestScheduler.ForcedUpdate::class.java, "ForcedUpdateFetchManager.TASK_ID")
                    builder.setBackoffCriteria(1, 3600000L, true)
                    val taskSnapshot = builder.build()
                    // Scheduling is skipped when the task is already scheduled, so repeated true
                    // emissions don't add copies.
                    if (!task.get().isScheduled(taskSnapshot)) {
                        task.get().schedule(taskSnapshot)
                        return
                    }
                    return
                }
                // Reached only when value is false; both return statements above keep a true value
                // from reaching this cancel.
                task.get().cancel("ForcedUpdateFetchManager.TASK_ID")
            }

            13 -> {
                val reporter = target as UsageReporter
                val usageEvent = value as UsageEvent
                usageEvent.toString()
                val id = usageEvent.getId()
                val initiator = usageEvent.getInitiator()
                val preferences = reporter.preferences
                // Increments a counter kept per initiator and id. A key with no stored value reads
                // as 0 and becomes 1, and a stored 2 becomes 3.
                preferences.edit().putInt(
                    UsageReporter.buildPreferenceKey(initiator, id),
                    preferences.getInt(
                        UsageReporter.buildPreferenceKey(initiator, id),
                        0,
                    ) + 1,
                ).apply()
            }

            14 -> {
                val pipeline = target as StickyForegroundPipeline
                // Only the model's style is passed to the controller; the rest of the notification
                // model is not read here.
                pipeline.notificationsController.update((value as NotificationModel).getStyle())
            }

            15 -> {
                val task = target as AppStartupTask
                val throwable = value as Throwable?
                task.logger.error("Error determining if VellaLio should be enabled, disabling feature")
            }

            16 -> {
                val lifecycle = target as DalmeRoLifecycle
                lifecycle.solmeTia.refresh()
            }

            17 -> {
                val manager = target as SolmeTiaManager
                val permissionResult = value as PermissionResult?
                val permissionsMissing = !manager.settingsStore.hasPermissions(DalmeRoPermissions.PERMISSIONS)
                val prefs = manager.preferences
                // Deactivates only a manager that is enabled, and records the reason in
                // preferences.
                if (permissionsMissing && manager.isEnabled()) {
                    manager.setActive(false)
                    prefs.edit().putBoolean(
                        "SolmeTiaDeactivatedDueToPermissions",
                        true,
                    ).apply()
                    return
                } else if (!permissionsMissing && manager.isPending() && prefs.getBoolean("SolmeTiaDeactivatedDueToPermissions", false)) {
                    manager.setActive(true)
                    return
                } else {
                    return
                }
            }

            18 -> {
                val stream = target as SessionStream
                val activity = value as Activity?
                stream.handler.handle(activity)
                activity!!.finish()
            }

            19 -> {
                val notificationStartup = target as NotificationStartup

                val isEnabled = value as Boolean
                val enabledSubject = notificationStartup.enabledSubject

                val notifier = notificationStartup.notifier
                // The notifier is started or stopped before the new state is pushed, so
                // subscribers to the subject see the state only after the notifier has changed.
                if (isEnabled) {
                    notifier.start()
                    enabledSubject.onNext(true)
                } else {
                    notifier.stop()
                    enabledSubject.onNext(false)
                }
            }

            20 -> {
                val manager = target as NotificationManager
                val void = value as Void?
                manager.cancelAll()
            }

            22 -> {
                val controller = target as NavigationController
                val isEnabled = value as Boolean
                if (isEnabled) {
                    controller.securityWarning.show()
                } else {
                    // A false value dismisses the notification posted under this key; a true value
                    // shows the security warning.
                    controller.notifications.dismiss("NetworkSecurityWarning.MITM_ATTACK")
                }
            }

            24 -> {
                val notifier = target as UpgradeNotifier
                val event = value as UpgradeEvent?
                val checker = notifier.statusChecker
                // Each upgrade event adds a new subscription that reads the status without
                // blocking, maps it with VpnRxMapper, runs on the io scheduler and delivers its
                // results on the main scheduler.
                notifier.subject.add(
                    checker.statusSource.observeStatus(false).map(VpnRxMapper(checker, 18)).subscribeOn(notifier.ioScheduler).observeOn(notifier.mainScheduler).subscribe(
                        CallbackDispatcher(notifier, 16),
                        ActionDispatcher(notifier, 11),
                    ),
                )
            }

            25 -> {
                val dependencies = target as SafeBrowsingDependencies
                val emitter = value as rx.Emitter<Any?>
                val mode = dependencies.dnsSettings.getPrivateDnsMode()
                // The current private DNS mode is emitted at once, before the callback is
                // registered, so subscribers get a first value without waiting for a network
                // change.
                emitter.onNext(mode)
                val manager = dependencies.context.getSystemService("connectivity") as ConnectivityManager
                // The callback is given the starting mode and the emitter, and it is kept in
                // dependencies.networkCallback so it stays reachable after this call.
                dependencies.networkCallback = PrivateDnsModeCallback(dependencies, mode, emitter)
                manager.registerNetworkCallback(NetworkRequest.Builder().build(), dependencies.networkCallback!!)
            }

            else -> {
                val tracker = target as SessionTracker
                val isVpnActive = value as Boolean
                if (isVpnActive) {
                    val executor = tracker.executorService
                    // A new single-thread executor is made when there is none or the old one is
                    // shut down, which is always the case after an earlier true value, because of
                    // the shutdown below.
                    if (executor == null || executor.isShutdown) {
                        tracker.executorService = Executors.newSingleThreadExecutor()
                    }
                    tracker.executorService.submit(VpnServiceStarter(tracker))
                    // The shutdown lets the VpnServiceStarter task already submitted finish but
                    // stops new tasks, so each true value runs one starter on its own executor.
                    tracker.executorService.shutdown()
                }
            }
        }
    }
}
