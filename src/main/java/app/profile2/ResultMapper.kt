/*
 * Maps one argument to one result for many unrelated callers. The integer type chooses the branch
 * and target holds the captured receiver. Each branch casts arg and target to the classes it
 * needs, so a mismatch throws ClassCastException when call runs. Some branches translate a
 * Throwable into a dialog, result code or failed Single. Others combine a Boolean arg with stored
 * preferences or flags. Many return rx Observable, Single or Completable values instead of plain
 * data.
 */
package app.profile2

import accounts.AccountState
import actions.TaskAction
import alerts.ResolvableText
import app.rx.functions.Mapping
import apps.AppListObserver
import billing.BillingClientManager
import billing.PurchaseAcknowledger
import callables.IndexedCallable
import callables.IndexedCombiner
import callables.IndexedPredicate
import com.att.mobilesecurity.compose.profile.ProfileScreenEvent
import com.att.mobilesecurity.compose.profile.ProfileViewModel
import com.att.mobilesecurity.ui.settings.remove_subscription.RemoveSubscriptionException
import com.att.mobilesecurity.ui.settings.remove_subscription.RemoveSubscriptionInteractor
import com.peltara.plugin.att.vpn.common.VpnConnectionException
import com.peltara.plugin.pelvilor.vpn.internal.receiver.AppUpdateReceiverDelegate
import com.peltara.plugin.devicemetadata.internal.DeviceMetadataManager
import com.peltara.plugin.security.internal.ScanScheduler
import converters.IndexedConverter
import app.device2.SdkVersion
import devicedata.PhoneStatePermissionMonitor
import devicestate.DeviceStatus
import emitters.ConnectionEmitter
import factories.IndexedFunction
import factories.IndexedSupplier
import features.FeatureStateMonitor
import forcedupdate.ForcedUpdateNotifier
import handlers.SyncHandler
import licensing.LicenseStateMonitor
import mappers.IndexedMapper
import matching.IndexedMatcher
import evsaza.EmitterAction
import evsaza.PushTokenRequester
import network.NetworkEvent
import networksecurity.NetworkSecurityIntroMonitor
import notifications.NotificationSource
import org.apache.commons.lang3.tuple.Pair
import permission.model.PermissionResult
import records.TextRecord
import registry.AppRegistry
import root.detection.internal.RootDetectionSettings
import rx.Observable
import app.safebrowsing5.SafeBrowsingManager
import app.safebrowsing5.StateMapper
import scanning.ScanCondition
import scanpolicy.ScanPolicy
import schedulers.SchedulerProvider
import sessions.SessionTracker
import snvpn.CaseMapper
import snvpn.SnVpnController
import state.StateHolder
import status.StatusRefresher
import streams.DataSource
import sync.SyncAccumulator
import sync.SyncCoordinator
import tasks.Task
import tasks.TaskCompletion
import tasks.TaskRunner
import telemetry.Telemetry
import transforms.IndexedTransform
import app.vpn6.VpnResultCode
import vpnstate.VpnState
import wifi.WifiEventMonitor
import java.util.EnumMap
import java.util.concurrent.TimeUnit
import java.util.concurrent.TimeoutException

/**
 * Mapping shared by several callers: [type] selects the branch and [target] is the captured receiver.
 */
class ResultMapper(val target: Any?, val type: Int) : Mapping<Any?, Any?> {

    /**
     * The value of the chosen when branch becomes the mapping result.
     */
    override fun call(arg: Any?): Any? {
        return when (type) {
            0 -> {
                val model = target as ProfileViewModel
                val error = arg as Throwable
                val message = error.message
                model.logger.error("{} error in self healing: {}", "Prov-SelfHeal", message)
                // A RemoveSubscriptionException is turned into a title and message by
                // removeAccountErrorMapper, and a null mapping falls back to the default dialog.
                // Every path returns ScreenOpened, so the error becomes a screen event.
                if (error is RemoveSubscriptionException) {
                    val removeAccountError = model.removeAccountErrorMapper.map(error)
                    if (removeAccountError != null) {
                        model.showErrorDialog(
                            removeAccountError.titleId,
                            ResolvableText.Formatted(removeAccountError.messageId)
                        )
                    } else {
                        model.showErrorDialog()
                    }
                } else {
                    val message2 = error.message
                    // For example, an error whose message is "timeout" shows Literal("timeout"),
                    // while an error with no message passes null.
                    model.showErrorDialog(message = if (message2 != null) ResolvableText.Literal(message2) else null)
                }
                ProfileScreenEvent.ScreenOpened
            }
            1 -> {
                val controller = target as SnVpnController
                val error = arg as Throwable
                controller.logger.error("SnVpn setVpnProfile failure: $error")
                // Only VpnConnectionException supplies its own code; any other Throwable becomes
                // UNKNOWN.
                val resultCode = if (error is VpnConnectionException) error.resultCode else VpnResultCode.UNKNOWN
                resultCode!!
            }
            2 -> {
                target as RemoveSubscriptionInteractor
                val error = arg as Throwable
                // Rewraps the error as a failed Single: RemoveSubscriptionException passes through
                // unchanged, IllegalStateException becomes RemoveNotEligible, and anything else
                // becomes GeneralError.
                when (error) {
                    is RemoveSubscriptionException -> rx.Single.error(error)
                    is IllegalStateException -> rx.Single.error(RemoveSubscriptionException.RemoveNotEligible())
                    else -> rx.Single.error(RemoveSubscriptionException.GeneralError())
                }
            }
            3 -> {
                val policy = target as ScanPolicy
                val status = arg as DeviceStatus
                // An enabled policy on an inactive device gives SCHEDULE_DEFERRED. An active
                // device or a disabled policy gives SCHEDULE_DEFAULT.
                if (policy.isEnabled() && !status.isActive()) ScanScheduler.SCHEDULE_DEFERRED else ScanScheduler.SCHEDULE_DEFAULT
            }
            4 -> {
                val monitor = target as NetworkSecurityIntroMonitor
                val enabled = arg as Boolean
                // True only when enabled and the introduction flag is not stored as true; a
                // missing key reads as false.
                enabled && !monitor.preferences.getBoolean("NetworkSecurity.IntroductionNotificationShown", false)
            }
            5 -> {
                val value = target as Int
                // arg must pass the Long cast, but its value is discarded and the captured Int is
                // returned.
                arg as Long
                value
            }
            6 -> {
                val list = target as List<*>
                // Any non-null arg fails this cast, so the captured list is returned for a null
                // arg.
                arg as Void?
                list
            }
            7 -> {
                val runner = target as TaskRunner
                val task = arg as Task
                val action = TaskAction(task, 5)
                val completable = rx.Completable.create(rx.Completable.e(action))
                val completion = TaskCompletion(runner, task, 0)
                rx.Completable.create(rx.i_2(completable, completion))
            }
            8 -> {
                val coordinator = target as SyncCoordinator
                val source = arg as DataSource
                // A new accumulator is made on each call, so separate sources never collect into
                // the same one.
                val accumulator = SyncAccumulator()
                val function = IndexedFunction(5)
                source.collect(accumulator, function)
                    .flatMap(SyncHandler(coordinator, 5))
                    .map(CaseMapper(source, 3))
            }
            9 -> {
                val requester = target as PushTokenRequester
                val attempt = arg as Long
                // attempt acts as a counter. 0 and 2 return true with no side effect. 1 sends a
                // telemetry event and requests the token again. 3 or more throws a
                // RuntimeException wrapping TimeoutException.
                if (attempt >= 3L) {
                    throw RuntimeException(TimeoutException())
                }
                if (attempt == 1L) {
                    val builder = Telemetry.builder()
                    builder.setType(Telemetry.Type.EVENT)
                    builder.message = "Re-request for evsaza pushtoken details after 5 sec timeout"
                    val event = builder.build()
                    requester.telemetry.send(event)
                    requester.tokenFetcher.request()
                }
                true
            }
            10 -> {
                val refresher = target as StatusRefresher
                arg as Boolean
                // The Boolean is cast but ignored; every value leads to the same observe call.
                refresher.statusSource.observe()
            }
            11 -> {
                val delegate = target as AppUpdateReceiverDelegate
                val state = arg as VpnState
                delegate.vpnController.onStateChanged(state)
            }
            12 -> {
                val manager = target as BillingClientManager
                val connected = arg as Boolean
                // When already connected the result is an immediate true. Otherwise the attempt
                // counter is reset and amb races a buffered connection Observable against a false
                // delayed 15 seconds. Whichever emits first wins, so no signal within 15 seconds
                // yields false.
                if (connected) {
                    rx.internal.util.ScalarSynchronousObservable.create(true)
                } else {
                    manager.connectionAttempts = 0
                    BillingClientManager.LOGGER.info("calling startConnection")
                    val connection = Observable.create(ConnectionEmitter(manager, 10), rx.Emitter.BackpressureMode.BUFFER)
                    Observable.amb(
                        connection,
                        rx.internal.util.ScalarSynchronousObservable.create(false).delay(15L, TimeUnit.SECONDS, SchedulerProvider.getInstance().scheduler)
                    )
                }
            }
            13 -> {
                val acknowledger = target as PurchaseAcknowledger
                arg as Boolean
                val manager = acknowledger.billingClientManager
                BillingClientManager.LOGGER.info("performAcknowledgePurchase")
                Observable.create(EmitterAction(manager, 3), rx.Emitter.BackpressureMode.BUFFER)
            }
            14 -> {
                target as PhoneStatePermissionMonitor
                val result = arg as PermissionResult
                // True when READ_PHONE_STATE was granted. Otherwise true only for a granted
                // READ_PHONE_NUMBERS on SDK 29 or later, so the same grant on SDK 28 gives false.
                if ("android.permission.READ_PHONE_STATE" != result.permission() || !result.isGranted()) {
                    SdkVersion.isAtLeast(29) &&
                        "android.permission.READ_PHONE_NUMBERS" == result.permission() &&
                        result.isGranted()
                } else {
                    true
                }
            }
            15 -> {
                val manager = target as DeviceMetadataManager
                val metadata = arg as EnumMap<*, *>
                // An empty map skips metadataSender and emits Pair(metadata, -1) at once.
                if (metadata.isEmpty()) {
                    rx.internal.util.ScalarSynchronousObservable.create(Pair.of(metadata, -1))
                } else {
                    Observable.create(IndexedCallable(manager.metadataSender, metadata, 1)).map(CaseMapper(metadata, 11))
                }
            }
            16 -> {
                val monitor = target as WifiEventMonitor
                val event = arg as NetworkEvent
                // subscribeOn moves the deferred supply, filter and map onto the monitor's
                // scheduler; the event is captured by the mapper.
                Observable.defer(IndexedSupplier(3))
                    .filter(IndexedPredicate(17))
                    .map(IndexedMapper(event, 18))
                    .subscribeOn(monitor.scheduler)
            }
            17 -> {
                val monitor = target as FeatureStateMonitor
                val enabled = arg as Boolean
                // The constant false is used only when both arg and the feature flag are false.
                // For example, arg false with the flag enabled still observes stateSource.
                if (!enabled && !monitor.featureFlags.isEnabled()) {
                    rx.internal.util.ScalarSynchronousObservable.create(false)
                } else {
                    monitor.stateSource.observe().F(IndexedConverter(17))
                }
            }
            18 -> {
                val builder = target as StringBuilder
                val record = arg as TextRecord
                // The builder is cleared before appending, so the result holds just this record's
                // text. Calls sharing the builder must not overlap.
                builder.setLength(0)
                builder.append(record.text()).toString()
            }
            19 -> {
                val scheduler = target as ScanScheduler
                val force = arg as Boolean
                // combineLatest emits once both conditions have emitted and again on each change.
                // switchMap drops the previous inner stream on every new pair.
                Observable.combineLatest(
                    scheduler.primaryCondition.observe(),
                    scheduler.secondaryCondition.observe(),
                    IndexedCombiner(1)
                ).switchMap(CaseMapper(scheduler, 19)).filter(ScanCondition(scheduler, force, 1))
            }
            20 -> {
                val holder = target as StateHolder
                val flag = arg as Boolean
                Pair.of(holder.current(), flag)
            }
            21 -> {
                val notifier = target as ForcedUpdateNotifier
                val enabled = arg as Boolean
                // With versionCode 42, a stored 41 gives true and a stored 42 gives false. The
                // default of 0 differs from any nonzero code.
                enabled && notifier.preferences.getInt("ForcedUpdate.IntroNotificationShown", 0) != notifier.buildInfo.versionCode
            }
            22 -> {
                val monitor = target as LicenseStateMonitor
                val enabled = arg as Boolean
                if (enabled) {
                    monitor.stateSource.observe().F(IndexedTransform(20))
                } else {
                    rx.internal.util.ScalarSynchronousObservable.create(false)
                }
            }
            23 -> {
                target as AppListObserver
                val apps = arg as List<*>
                val entries = AppRegistry.getInstance().entries()
                Observable.from(entries).filter(IndexedMatcher(apps, 1))
            }
            24 -> {
                val source = target as NotificationSource
                val state = arg as AccountState
                // An inactive account gets an Observable that never emits or completes, so no
                // notification events arrive from it.
                if (state.isActive()) source.events else rx.internal.operators.NeverObservableHolder.instance()
            }
            25 -> {
                val settings = target as RootDetectionSettings
                val rooted = (arg as Boolean)
                // True only for a non-rooted result with the ignore preference set. When the key
                // is absent, DEFAULT_IGNORE_STATE decides.
                !rooted && settings.preferences.getBoolean("RootDetection.IgnoreState", RootDetectionSettings.DEFAULT_IGNORE_STATE)
            }
            26 -> {
                val manager = target as SafeBrowsingManager
                val enabled = arg as Boolean
                if (!enabled) {
                    // A disabled feature yields a stream that never emits or completes, instead of
                    // one that completes empty.
                    rx.internal.operators.NeverObservableHolder.instance()
                } else {
                    manager.vpnStates.W(StateMapper(manager, 3))
                }
            }
            else -> {
                val tracker = target as SessionTracker
                // Every type above 26 lands here, expecting a null arg and returning the tracker's
                // updates.
                arg as Void?
                tracker.updates
            }
        }
    }
}
