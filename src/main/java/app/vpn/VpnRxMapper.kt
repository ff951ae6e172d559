/*
 * Implements one Func1 that chooses among twenty mappings by the integer type. Each case casts
 * target and the incoming event to the types that case expects, so a mismatched pairing throws
 * ClassCastException. Types 0 through 18 have their own branch, and any other value goes to the
 * session-tracker branch. Depending on the case, the result is a plain value, a pair or an
 * Observable. Several cases ignore the event and read only from target.
 */
package app.vpn

import android.widget.ImageView
import account2.AccountSettings
import app.account2.MigrationTriggers
import app.actions.StepAction
import app.analytics.AnalyticsEvent
import app.callbacks4.CombinerFunction
import app.callbacks4.SnapAccessTokenRequestDetails
import app.callbacks4.SnapTokenProvider
import app.callbacks6.BackupMigration
import app.combine.ObservableFunc
import app.completion.CompletionAction
import app.filters.FilterFunc
import app.forcedupdate2.ForcedUpdateConfigBase
import app.lists.ListFunc
import app.mapping.MappingFunc
import app.module.BreachSyncer
import app.navigation5.NavigationHelper
import app.permission.control.PermissionNotifier
import app.permission2.PermissionController
import app.pool.KeyValue
import app.premium3.RedemptionResult
import app.push.signing.PushTokenSigningKeyDetails
import provisioning.anonymous.AnonymousRegistrationManager
import app.status2.StatusFlowHolder
import app.steps.StepFunc
import app.tasks.CallableTask
import app.transform.TransformFunc
import app.vpn3.VpnConnectionManager
import app.vpn6.VpnResultCode
import app.vpn7.VpnSettingsBase
import billing.PurchaseResultHandler
import com.att.mobilesecurity.R
import com.peltara.analyticsfeature.internal.StatsReporter
import com.peltara.appssecurity.security.AppSecurityResult
import com.peltara.net.VpnTunnelStateLocator
import com.peltara.plugin.att.vpn.common.VpnConnectionException
import com.peltara.plugin.pelvilor.vpn.internal.receiver.AppUpdateReceiverDelegate
import com.peltara.plugin.pelvilor.vpn.internal.receiver.AutoUpdateToggleFunc
import com.peltara.plugin.billing.android.giab.InAppBillingException
import com.peltara.plugin.billing.android.giab.InAppBillingResponseHandler
import com.peltara.plugin.lmscommons.utils.SimInfoProvider
import network.NetworkInfo2
import network.NetworkType2
import observable.blocking.BlockingValues
import org.apache.commons.lang3.tuple.Pair
import rx.Observable
import rx.Single
import startup.PermissionsPostUpdateChecker
import startup.RecordListSource
import threat.model.ResponseKind
import vpn.VpnState
import vpn.service.SessionTracker
import rx.functions.Func1
import java.util.Collections
import java.util.concurrent.TimeUnit

/** Maps Rx values for several callers; [type] selects the mapping and [target] is its owner. */
class VpnRxMapper(val target: Any?, val type: Int) : Func1<Any, Any?> {

    override fun call(event: Any): Any? {
        return when (type) {
            // Handles a profile setup failure. It logs the throwable and pushes true into
            // setupFailedSubject. The result is the exception's own result code for a
            // VpnConnectionException and UNKNOWN for any other throwable.
            0 -> {
                val manager = target as BriroRoManager
                val error = event as Throwable
                manager.logger.error("SnVpn setVpnProfile failure: $error")
                manager.setupFailedSubject.onNext(true)
                if (error is VpnConnectionException) error.resultCode else VpnResultCode.UNKNOWN
            }
            // A false is emitted at once. A true is held back on the reporter's scheduler, so a
            // true received at 10:00 is emitted at 10:02.
            1 -> {
                val reporter = target as StatsReporter
                val flag = event as Boolean
                if (!flag) {
                    Observable.just(false)
                } else {
                    Observable.just(true).delay(2L, TimeUnit.MINUTES, reporter.scheduler)
                }
            }
            // Ignores the event and returns the view's current height, which is 0 if the view has
            // not been laid out yet.
            2 -> (target as ImageView).height
            3 -> {
                // An empty set completes without any sync call. A non-empty set is handed to
                // breachService.sync as a whole.
                val syncer = target as BreachSyncer
                val set = event as HashSet<*>
                if (set.isEmpty()) Observable.empty<Any>() else syncer.breachService.sync(set)
            }
            4 -> {
                // Ignores the event and builds its stream only from the trigger source.
                val triggers = target as MigrationTriggers
                triggers.triggerSource.observe().y().x(FilterFunc(11))
            }
            5 -> {
                // Fails fast with a NullPointerException that names the first missing value,
                // checked in the order pushTokenHash, signingKey, nonce, snapToken. Note that the
                // request takes snapToken before nonce, which is the reverse of the order they are
                // read.
                val provider = target as SnapTokenProvider
                val details = event as PushTokenSigningKeyDetails
                val pushTokenHash = details.pushTokenHash
                val signingKey = details.signingKey
                if (pushTokenHash == null) {
                    throw NullPointerException("Null pushTokenHash")
                }
                if (signingKey == null) {
                    throw NullPointerException("Null signingKey")
                }
                val session = provider.snapSession
                val nonce = session.nonce ?: throw NullPointerException("Null nonce")
                val snapToken = session.snapToken ?: throw NullPointerException("Null snapToken")
                SnapAccessTokenRequestDetails(pushTokenHash, signingKey, snapToken, nonce)
            }
            6 -> {
                // A true emits a single null and requests no token. A false tracks the "started"
                // analytics event first, so the event is recorded even if the token request then
                // fails.
                val manager = target as AnonymousRegistrationManager
                val b = event as Boolean
                if (b) Observable.just<Any?>(null) else {
                    val builder = AnalyticsEvent.builder()
                    builder.setType(AnalyticsEvent.EventType2.PROCESS)
                    builder.name = "Snap Initiation Get Access Token Started"
                    val analyticsEvent = builder.build()
                    manager.eventTracker.track(analyticsEvent)
                    val tokenRequest = manager.accessTokenProvider.requestAccessToken()
                    tokenRequest.toObservable()
                }
            }
            // Ignores the event and exposes the connection manager's state stream.
            7 -> (target as VpnConnectionManager).connectionState.observe()
            8 -> {
                // If the status store is not ready, the result is VPN_FEATURE_NOT_ENABLED and no
                // profile is fetched. Otherwise the store is refreshed first. isEnabled is read
                // once before the chain is built, so the toggle step sees the value as of this
                // event.
                val delegate = target as AppUpdateReceiverDelegate
                val settings = event as VpnSettingsBase
                val statusStore = delegate.vpnStatusStore
                if (statusStore.isReady) {
                    statusStore.refresh()
                    val enabled = settings.isEnabled
                    delegate.profileService.fetchProfile().h(StepFunc(delegate, 11)).e(StepAction(delegate, 8))
                            .c(CompletionAction(delegate, 8)).h(AutoUpdateToggleFunc(delegate, enabled)).toObservable()
                } else {
                    Observable.just(VpnResultCode.VPN_FEATURE_NOT_ENABLED)
                }
            }
            9 -> {
                // A pending migration is returned only when migrationNeeded is true; in every
                // other case the result completes with nothing emitted.
                val migration = target as BackupMigration
                val settings = event as AccountSettings
                if (settings.migrationNeeded == true) migration.pendingMigration else Observable.empty<Any>()
            }
            10 -> {
                // On success, WAITING_FOR_PREMIUM is emitted first. amb then keeps whichever
                // source emits first and drops the other: a premium update at 5 s wins, while with
                // no update by 15 s PREMIUM_TIMEOUT is emitted instead. Both results carry the
                // original details. Any other status becomes an InAppBillingException error.
                val handler = target as PurchaseResultHandler
                val result = event as RedemptionResult
                if (result.status == RedemptionResult.Status.SUCCESS) {
                    val premiumUpdates = handler.premiumStateSource.observe().x(MappingFunc(8)).F(TransformFunc(result, 10)).X(1)
                    val details = result.details
                    val timeout = RedemptionResult(RedemptionResult.Status.PREMIUM_TIMEOUT, details)
                    Observable.amb(premiumUpdates,
                            Observable.just(timeout).delay(15L, TimeUnit.SECONDS, handler.scheduler))
                            .startWith(RedemptionResult(RedemptionResult.Status.WAITING_FOR_PREMIUM, details))
                } else {
                    Observable.error<Any>(InAppBillingException("In-app activation error"))
                }
            }
            11 -> {
                // Pairs each attempt with an index from 1 to N, where N is the size of
                // RETRY_DELAYS. zip completes when the range runs out, so with 3 delays only 3
                // attempts reach the flatMap and a fourth ends the stream.
                val retrySource = target as Observable<*>
                val attempts = event as Observable<*>
                val indices = Observable.range(1, InAppBillingResponseHandler.RETRY_DELAYS.size)
                val combiner = CombinerFunction(1)
                Observable.zip(attempts, indices, combiner).flatMap(ObservableFunc(retrySource, 7))
            }
            // Ignores the event and exposes the controller's permission status stream.
            12 -> (target as PermissionController).statusSource.observeStatus()
            // The pair's first element is the event and its second is the target.
            13 -> Pair.of(event as PermissionNotifier, target as SimInfoProvider.SimChangeEvent)
            // Uses the target string as the key and the event list as the value.
            14 -> KeyValue(target as String, event as List<*>)
            15 -> {
                // A false emits one empty list without reading any records.
                val source = target as RecordListSource
                val b = event as Boolean
                if (b) {
                    source.recordSource.observeRecords().F(ListFunc(source, 23))
                } else {
                    Observable.just(Collections.emptyList<Any>())
                }
            }
            16 -> {
                // fromCallable defers the work until subscription, and a new callable is built for
                // each config.
                val checker = target as PermissionsPostUpdateChecker
                val config = event as ForcedUpdateConfigBase
                Observable.fromCallable(CallableTask(checker, config, 9))
            }
            17 -> {
                // A VPN network type records a VPN warning and selects the VPN title. Every other
                // network type records a Wi-Fi warning and selects the Wi-Fi title. The result is
                // the resolved title string.
                val helper = target as NavigationHelper
                val networkInfo = event as NetworkInfo2
                val tracker = helper.warningTracker
                val titleId: Int
                if (networkInfo.networkType == NetworkType2.NETWORK_TYPE_VPN) {
                    tracker.onVpnWarning()
                    titleId = R.string.security_vpn_warning_title
                } else {
                    tracker.onWifiWarning()
                    titleId = R.string.security_wifi_warning_title
                }
                helper.context.getString(titleId)
            }
            18 -> {
                // An empty list gives null. Each element must be an AppSecurityResult, but only
                // the first is read.
                val holder = target as StatusFlowHolder
                val results = event as List<*>
                var pair: Pair<String, String>? = null
                val size = results.size
                if (size != 0) {
                    val context = holder.context
                    val notificationResources = holder.notificationResources
                    // With several results, the description uses the full count as the plural
                    // quantity. For example, 3 results give quantity 3 with arguments (first app
                    // name, 2).
                    if (size != 1) {
                        val first = results[0] as AppSecurityResult
                        val count = results.size
                        val res = context.resources
                        notificationResources.multiThreatsTitle()
                        val title = res.getString(R.string.security_multi_threats_notification_title)
                        val res1 = context.resources
                        notificationResources.threatsDescription()
                        pair = Pair.of(title,
                                res1.getQuantityString(R.plurals.security_threats_notification_desc,
                                        count, first.appName, count - 1))
                    } else {
                        // With exactly one result, the title includes the formatted threat name.
                        // The description uses quantity 1 together with the action text and the
                        // app name.
                        val first = results[0] as AppSecurityResult
                        val res = context.resources
                        notificationResources.warningDetectedTitle()
                        val threatInfo = first.threatInfo
                        val title = res.getString(R.string.security_warning_detected_title,
                                holder.threatNameFormatter.format(threatInfo))
                        val res1 = context.resources
                        val actionId: Int
                        // UPDATE threats get the update action text; any other response kind gets
                        // the uninstall text.
                        if (first.threatInfo.responseKind == ResponseKind.UPDATE) {
                            notificationResources.updateText()
                            actionId = R.string.security_notification_update_text
                        } else {
                            notificationResources.uninstallText()
                            actionId = R.string.security_notification_uninstall_text
                        }
                        val actionText = res1.getString(actionId)
                        val res2 = context.resources
                        notificationResources.threatsDescription()
                        pair = Pair.of(title,
                                res2.getQuantityString(R.plurals.security_threats_notification_desc,
                                        1, actionText, first.appName, 1))
                    }
                }
                pair
            }
            else -> {
                // A false completes with nothing emitted. A true reads one tunnel state through
                // BlockingValues.awaitValue and then emits a single Boolean.
                val tracker = target as SessionTracker
                val b = event as Boolean
                if (b) {
                    val tunnelStates = tracker.tunnelStateLocator.tunnelStates
                    // The result is active only when the VPN status is not in a conflicting state
                    // and the tunnel is not Disconnected. A null tunnel state does not count as
                    // Disconnected.
                    val state = BlockingValues.awaitValue(tunnelStates.y()) as VpnTunnelStateLocator.VpnTunnelState?
                    val active = !VpnState.inConflicting(tracker.vpnStatus.state)
                            && state != VpnTunnelStateLocator.VpnTunnelState.Disconnected
                    Observable.just(active)
                } else {
                    Observable.empty<Any>()
                }
            }
        }
    }

}
