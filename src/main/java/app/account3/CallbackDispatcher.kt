/*
 * Adapts RxJava 1 callbacks to many unrelated objects through one Action1 class: `caseIndex`,
 * fixed at construction, picks a branch that casts `t` to that branch's target type and `p0` to
 * the emitted value's type. Most branches are onError handlers that log a `Throwable`, some also
 * changing state. Others run side effects: locking the vault on foreground, emitting the
 * location-disabled state, scheduling or cancelling a stats task, routing push messages to
 * handlers, or removing stored preferences. Nothing is checked at construction, so a mismatched
 * `t`, `caseIndex` or value type only fails with a cast exception when the callback fires.
 */
package app.account3

import android.content.Intent
import android.content.IntentFilter
import android.location.LocationManager
import android.os.Bundle

import com.att.mobilesecurity.account.entitler_account.EntitlerAccountStateChecker
import com.att.mobilesecurity.ui.permissions.location.LocationProviderHandlerImpl
import com.att.mobilesecurity.ui.permissions.location.`LocationProviderHandlerImpl$observeLocationProviderDisabled$1$broadcastReceiver$1`
import com.att.mobilesecurity.ui.permissions.location.LocationReceiverCancellation
import com.google.firebase.messaging.RemoteMessage
import com.peltara.analyticsfeature.internal.StatsReporter
import com.peltara.fcm.internal.FcmMessageDispatcher
import com.peltara.plugin.att.hiya.calls.internal.contact_sync.ContactsSyncManagerImpl
import com.peltara.plugin.att.vpn.embedded.MonitorService

import accountdetails.AccountDetailsPresenter
import accountinfo.AccountInfoPresenter
import accountupdate.AccountUpdateError
import accountupdate.AccountUpdatePresenter
import breachnews.BreachNewsRepository
import contactpermission.ContactPermissionPresenter
import features.FeaturesFetchListener
import home.HomePresenter
import home.HomeViewModel
import kotlinx.coroutines.launch
import mycontacts.MyContactsSectionPresenter
import mycontacts.SectionState
import permissions.PermissionStateObserver
import plancharges.PlanChargesPresenter
import provisioning.ProvisioningBannerPresenter
import publishing.CollectionPublisher
import registrar.DeviceSettingsRegistrar
import rx.Emitter
import scan.ScanStatePresenter
import snvpn.SnVpnController
import taskinfo.TaskInfoImpl
import app.vault4.VaultLifecycleManager
import vpnprofile.VpnProfileCleaner
import vpnservice.ServiceEligibilityCleaner
import vpnservice.VpnServiceMonitor
import vpnservice.VpnStateObserver
import vpnstate.VpnStateEvent
import webprotection.UrlRetrievalPresenter

import rx.functions.Action1

class CallbackDispatcher(val t: Any, val caseIndex: Int) : Action1<Any?> {
    override fun call(p0: Any?) {
        // Cases 4 and 19 ignore the value. Negative indices and any index above 28 reach the else
        // branch, which expects a `SnVpnController`.
        when (this.caseIndex) {
            0 -> {
                // `p0` is never read here, so every emission clears the checker's subscription
                // whatever its value.
                val checker = t as EntitlerAccountStateChecker
                checker.clearSubscription()
            }

            1 -> {
                val observer = t as PermissionStateObserver
                // Casting `p0` to `Throwable` ties this branch, like the other error-logging
                // branches, to onError use. Any other non-null value throws `ClassCastException`.
                val e = p0 as Throwable
                observer.logger.error("Error in permission state subscription", e)
            }

            2 -> {
                val presenter = t as AccountInfoPresenter
                val e = p0 as Throwable
                presenter.logger.error("Error on getting Account information", e)
            }

            3 -> {
                val manager = t as VaultLifecycleManager
                try {
                    // The static flag suppresses a single foreground event. The finally block
                    // resets it to false on every path, including when the check is skipped or an
                    // exception is caught.
                    if (!VaultLifecycleManager.suppressLockScreen) {
                        // The flag is written with `apply()`, which commits asynchronously, before
                        // the lock-screen coroutine is launched.
                        manager.preferences.edit().putBoolean("vault_was_unlocked", false).apply()
                        manager.logger.info("VaultLifecycleManager: Vault was unlocked before backgrounding, showing unlock screen")
                        // `launch` returns at once and `showLockScreen` runs later in
                        // `manager.scope`. An exception thrown inside it is not caught by this try
                        // block.
                        manager.scope.launch { manager.showLockScreen() }
                    }
                } catch (e: Exception) {
                    manager.logger.error("onAppForegrounded - error launching vault lock screen", e)
                } finally {
                    VaultLifecycleManager.suppressLockScreen = false
                }
            }

            4 -> {
            }

            5 -> {
                val presenter = t as AccountDetailsPresenter
                val e = p0 as Throwable
                presenter.logger.error("Error on getting Account information", e)
            }

            6 -> {
                val presenter = t as PlanChargesPresenter
                val e = p0 as Throwable
                presenter.logger.error("Error during observePlanCharges : $e")
            }

            7 -> {
                val repository = t as BreachNewsRepository
                // Logs every value that reaches this action, whatever its type, including null.
                repository.logger.info("Breach-news fetchAllCompanies doOnEach $p0")
            }

            8 -> {
                val presenter = t as MyContactsSectionPresenter
                val e = p0 as Throwable
                // The section is marked INACTIVE before logging, so a failed deactivation still
                // leaves it inactive.
                presenter.sectionState.update(SectionState.INACTIVE)
                presenter.logger.error("Error deactivate my contacts section", e)
            }

            9 -> {
                val presenter = t as ContactPermissionPresenter
                val e = p0 as Throwable
                presenter.logger.error("Cont-Permission Error while deactivating my contact $e")
            }

            10 -> {
                val presenter = t as HomePresenter
                val e = p0 as Throwable
                presenter.logger.error("Error ", e)
                // Clears the presenter's `compositeSubscription` after logging.
                presenter.compositeSubscription.clear()
            }

            11 -> {
                val viewModel = t as HomeViewModel
                val e = p0 as Throwable
                viewModel.logger.error("logError", e)
            }

            12 -> {
                val presenter = t as UrlRetrievalPresenter
                val e = p0 as Throwable
                presenter.logger.error("error observeUrlRetrieving, msg = ${e.message}, throwable = $e;")
            }

            13 -> {
                val presenter = t as AccountUpdatePresenter
                val e = p0 as Throwable
                presenter.logger.error("Error on Updating Account information", e)
                // Joins `defaultLimit` and the string form of `AccountUpdateError(e)` with a "|"
                // separator, and reports the result as one string.
                val message = presenter.defaultLimit + "|" + AccountUpdateError(e)
                presenter.errorReporter.report(message)
            }

            14 -> {
                val presenter = t as ScanStatePresenter
                val e = p0 as Throwable
                presenter.logger.error("Error obtaining getScanState, msg = ${e.message}, throwable = $e;")
            }

            15 -> {
                val presenter = t as ProvisioningBannerPresenter
                val e = p0 as Throwable
                presenter.logger.error("Prov-Banner error observing pending type", e)
            }

            16 -> {
                val impl = t as LocationProviderHandlerImpl
                @Suppress("UNCHECKED_CAST")
                val emitter = p0 as Emitter<Boolean>
                val context = impl.context
                // "location" is the value of `Context.LOCATION_SERVICE`.
                val locationManager = context.getSystemService("location") as LocationManager
                // The current state is emitted synchronously before the receiver is registered, so
                // a subscriber gets a value at once. True means location is turned off.
                emitter.onNext(!locationManager.isLocationEnabled)
                val broadcastReceiver = `LocationProviderHandlerImpl$observeLocationProviderDisabled$1$broadcastReceiver$1`(emitter, impl)
                try {
                    // "android.location.MODE_CHANGED" is the action Android broadcasts when the
                    // location mode changes.
                    context.registerReceiver(broadcastReceiver, IntentFilter("android.location.MODE_CHANGED"))
                } catch (e: IllegalArgumentException) {
                    // a failed registration only means no further updates are emitted
                }
                // The cancellation is set even when registration threw. It holds `impl`, the
                // receiver and 0, and it runs when the emitter is unsubscribed.
                emitter.setCancellation(LocationReceiverCancellation(impl, broadcastReceiver, 0))
            }

            17 -> {
                val reporter = t as StatsReporter
                // A null value fails this cast, so the upstream must emit a non-null Boolean.
                val enabled = p0 as Boolean
                val accessor = reporter.taskSchedulerAccessor
                if (enabled) {
                    val scheduler = accessor.get()
                    // The tag "StatsReporter.SCHEDULED_TASK" also identifies the task for `cancel`
                    // in the disabled branch, so the two strings must stay equal.
                    val builder = TaskInfoImpl.Builder(StatsReporter.StatsControllerFactory::class.java, "StatsReporter.SCHEDULED_TASK")
                    builder.persisted = true
                    builder.setPeriod(reporter.schedulePeriod)
                    val taskInfo = builder.build()
                    val logger = StatsReporter.logger
                    // Checking `isScheduled` first means repeated true emissions only log. They
                    // never schedule a second copy.
                    if (scheduler.isScheduled(taskInfo)) {
                        logger.info("[StatsReporter] Already scheduled background task.")
                    } else {
                        scheduler.schedule(taskInfo)
                        logger.info("[StatsReporter] Task scheduled.")
                    }
                } else {
                    accessor.get().cancel("StatsReporter.SCHEDULED_TASK")
                }
            }

            18 -> {
                val registrar = t as DeviceSettingsRegistrar
                val e = p0 as Throwable
                registrar.logger.error("[Registrar] Skipping to send device settings to sytara", e)
            }

            19 -> {
            }

            20 -> {
                (t as CollectionPublisher).onNext(p0 as Collection<*>)
            }

            21 -> {
                val dispatcher = t as FcmMessageDispatcher
                val remoteMessage = p0 as RemoteMessage
                val logger = dispatcher.logger
                val intent = Intent()
                val bundle = Bundle()
                // A key equal to "message", ignoring case, becomes the "message" extra and stays
                // out of the bundle; every other key becomes a string in the bundle. For example,
                // data {"Message":"hi","k":"v"} gives extra message=hi and bundle k=v.
                if (remoteMessage.data != null) {
                    for ((key, value) in remoteMessage.data) {
                        if ("message".equals(key, ignoreCase = true)) {
                            intent.putExtra("message", value)
                            continue
                        }
                        bundle.putString(key, value)
                    }
                }
                intent.putExtras(bundle)
                // These extras are put after the bundle is merged, so a data key named "from",
                // "to", "type", "collapse_key" or "id" is overwritten by the message field of that
                // name.
                intent.putExtra("from", remoteMessage.from)
                intent.putExtra("to", remoteMessage.to)
                intent.putExtra("type", remoteMessage.messageType)
                intent.putExtra("collapse_key", remoteMessage.collapseKey)
                intent.putExtra("id", remoteMessage.messageId)
                // Stored as the string "true", not as a Boolean extra.
                intent.putExtra("fcm_message", "true")
                // Handlers are tried in list order. The first whose `canHandle` returns true
                // handles the intent, and the return ends the call, so earlier handlers take
                // priority.
                for (handler in dispatcher.pushHandlers) {
                    handler.name()
                    if (handler.canHandle(intent)) {
                        logger.info("Push notification handled by " + handler.javaClass.name)
                        handler.handle(intent)
                        return
                    }
                }
                // Reached only when no handler accepted the intent, including when `pushHandlers`
                // is empty.
                logger.error("FCM message not handled: $intent")
            }

            22 -> {
                val listener = t as FeaturesFetchListener
                // Each emission triggers a fetch, whatever its value.
                listener.featuresFetchManager.fetch()
            }

            23 -> {
                val impl = t as ContactsSyncManagerImpl
                impl.logger.info("Cont-Sync isSyncAllowed $p0")
            }

            24 -> {
                // `p0` is cast to `Void?`, so the only value this branch accepts is null.
                MonitorService.handleEvent(t as MonitorService, p0 as Void?)
            }

            25 -> {
                (t as VpnServiceMonitor).update()
            }

            26 -> {
                val observer = t as VpnStateObserver
                val event = p0 as VpnStateEvent
                // Only events whose current state is transitioning reach the listener; all other
                // events are dropped.
                if (event.currentState().isTransitioning()) {
                    observer.stateTransitionListener.onTransitioning()
                }
            }

            27 -> {
                // Both eligibility keys are removed together, so no stale update time outlives the
                // stored eligibility.
                val preferences = (t as ServiceEligibilityCleaner).eligibilityStorage.preferences
                preferences.remove("service_eligibility")
                preferences.remove("service_eligibility_update_time")
            }

            28 -> {
                (t as VpnProfileCleaner).profileStorage.preferences.remove("vpn_profile")
            }

            else -> {
                val controller = t as SnVpnController
                val e = p0 as Throwable
                // Any error reaching this branch is logged and then stops the controller.
                controller.logger.error("SnVpn handleError th= $e th.msg= ${e.message}")
                controller.stop()
            }
        }
    }

}
