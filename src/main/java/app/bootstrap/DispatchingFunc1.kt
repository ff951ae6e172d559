/*
 * Maps one value to another through a single call entry point, picking the branch by opcode and
 * casting target and the argument to the types that branch expects. Opcodes 0 to 23 each have
 * their own branch, and every other opcode reaches the VPN state decision at the end. Some
 * branches compute a plain value, such as a route, a schedule, a flag, a protection status or a
 * notification list. Others return an Observable or Single built from target's collaborators, so
 * the result type depends on the opcode. A mismatched target or argument throws
 * ClassCastException.
 */
package app.bootstrap

import account.AccountState
import alerts.AlertsPresenter
import android.app.PendingIntent
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import callables.DispatchingCallable
import com.peltara.plugin.pelvilor.vpn.VpnProfileRequestException
import com.peltara.plugin.devicemetadata.internal.DeviceMetadataManager
import com.peltara.plugin.notifications.internal.sticky.StickyNotificationPresenter
import com.peltara.plugin.security.internal.ScanScheduler
import compat.ActivityOptionsProvider
import connectionstatus.ConnectionState
import connectionstatus.ConnectionStatus
import connectivity.ConnectivityReader
import deviceadmin.DeviceAdminMonitor
import diagnostics.DiagnosticsUploader
import features.FeatureSnapshot
import filters.IndexedFunc
import forcedupdate.ForcedUpdateNotifier
import mapping.ValueMapper
import monitor.EventMonitor
import network.NetworkInspector
import networkscan.NetworkScanPresenter
import notifications.NotificationDescriptor
import org.json.JSONException
import org.json.JSONObject
import app.device2.SdkVersion
import policy.PolicyRefresher
import policy.PolicyUploader
import protection.ProtectionStatus
import reactive.Mapper
import registration.DeviceRegistrationPresenter
import reports.ReportEntry
import requests.TypedRequest
import rx.Observable
import rx.Single
import rxsupport.DispatchingMapper
import rxsupport.RefreshTrigger
import safetycheck.SafetyChecker
import scanning.ScanPolicy
import subscription.SubscriptionReporter
import sync.SyncTrigger
import tasks.ArgumentCallable
import telemetry.HeartbeatReporter
import transforms.OpcodeFunction
import updatepolicy.UpdateRequirement
import vpn.VpnProfileController
import vpnrequests.RequestFilter
import vpnservice.VpnServiceController
import vpn.PermissionState
import vpn.VpnState
import java.util.Arrays
import java.util.Collections
import java.util.concurrent.TimeUnit

// Runs one of several mapping functions, chosen by opcode
class DispatchingFunc1(
        @JvmField val target: Any,
        @JvmField val opcode: Int
) : Mapper {
    override fun call(`object`: Any?): Any? {
        when (opcode) {
            0 -> {
                val handler = target as DeepLinkHandler
                val json = `object` as JSONObject
                // Every JSON value goes into the Bundle as its toString form, and the route falls
                // back to "No Route"; for example {"MainRoute":"home","id":7} gives route "home"
                // and a Bundle with MainRoute="home" and id="7". A key whose value cannot be read
                // is logged and skipped.
                val route = json.optString("MainRoute", "No Route")
                val bundle = Bundle()
                val keys = json.keys()
                while (keys.hasNext()) {
                    val key = keys.next()
                    try {
                        bundle.putString(key, json.get(key).toString())
                    } catch (e: JSONException) {
                        DeepLinkHandler.logger.error(e.message)
                    }
                }
                return handler.routeResolver.resolve(bundle, route)
            }
            1 -> {
                val controller = target as VpnProfileController
                val throwable = `object` as Throwable
                // Every error is logged and mapped to a null result.
                controller.logger.error("SnVpn getVpnProfile failure: $throwable")
                if (throwable is VpnProfileRequestException) {
                    val requestException = throwable
                }
                return null
            }
            2 -> {
                val presenter = target as DeviceRegistrationPresenter
                // Passes null as the second handleError argument and returns whatever handleError
                // produces.
                return presenter.handleError(`object` as Throwable, null)
            }
            3 -> {
                val policy = target as ScanPolicy
                val accountState = `object` as AccountState
                // The reduced schedule applies only when the policy is restricted and the account
                // is not limited; a restricted policy with a limited account, or an unrestricted
                // one, gets the standard schedule.
                return if (policy.isRestricted() && !accountState.isLimited()) ScanScheduler.REDUCED_SCHEDULE else ScanScheduler.STANDARD_SCHEDULE
            }
            4 -> {
                return (target as RefreshTrigger).repository.refresh()
            }
            5 -> {
                val uploader = target as PolicyUploader
                val policies = `object` as List<*>
                // The upload result is mapped by a ValueMapper built with the same list and 6.
                return uploader.repository.upload(policies).map(ValueMapper(policies, 6))
            }
            6 -> {
                val refresher = target as PolicyRefresher
                val observable = `object` as Observable<*>
                // Each item is shifted by 500 ms on the refresher's scheduler, and only the first
                // three pass, after which the stream completes.
                return observable.delay(500L, TimeUnit.MILLISECONDS, refresher.scheduler).take(3)
            }
            7 -> {
                // The argument is ignored and the captured FeatureSnapshot is returned as is;
                // opcode 18 does the same with a ProtectionStatus.
                return target as FeatureSnapshot
            }
            8 -> {
                val instance = target as HeartbeatReporter

                // fromCallable defers the work to subscription time and runs it again on each
                // subscribe.
                return Observable.fromCallable(DispatchingCallable(instance, 11))
            }
            9 -> {
                return (target as SyncTrigger).client.sync()
            }
            10 -> {
                val instance = target as DiagnosticsUploader

                val diagnosticInfo = `object` as ReportEntry?
                val result: Single<*>
                // A null report yields a Single of null. Otherwise the repository call runs when
                // subscribed, and any error passes through the doOnError side effect and is still
                // emitted.
                if (diagnosticInfo == null) {
                    result = Single.just<Any?>(null)
                } else {
                    val reportId = diagnosticInfo.getReportId()
                    val repository = instance.reportRepository
                    result = Single.fromCallable(ArgumentCallable(repository, reportId, 3)).doOnError(OpcodeFunction(8))
                }
                return result
            }
            11 -> {
                return (target as ConnectivityReader).currentConnection().toObservable()
            }
            12 -> {
                val status = `object` as ConnectionStatus
                // target is not used here. Only the three states below map to false; for example
                // NOT_CONNECTED_USER_DENIED_REQUEST gives false, while any other state gives true.
                return when (status.getState()) {
                    ConnectionState.SETUP_NEEDED,
                    ConnectionState.NOT_CONNECTED_NO_LOCATION_PERMISSION,
                    ConnectionState.NOT_CONNECTED_USER_DENIED_REQUEST -> false
                    else -> true
                }
            }
            13 -> {
                return (target as NetworkScanPresenter).scanner.scan()
            }
            14 -> {
                val reporter = target as SubscriptionReporter
                val accountState = `object` as AccountState
                // True only for the PRO tier while "SubscriptionEvenSent" is false or unset; PRO
                // with no stored flag gives true, and any other tier gives false.
                return if (accountState.getTier() != AccountState.Tier.PRO || reporter.preferences.getBoolean("SubscriptionEvenSent", false)) false else true
            }
            15 -> {
                val manager = target as DeviceMetadataManager
                // startWith(null) emits null first, so a subscriber gets a value at once, before
                // any metadata change.
                return manager.metadataSource.observeChanges().startWith(null)
            }
            16 -> {
                val checker = target as SafetyChecker
                val enabled = `object` as Boolean
                val observable: Observable<*>
                // When disabled this emits a single false; opcode 21 instead emits nothing.
                if (enabled) {
                    observable = checker.runCheck().F(DispatchingMapper(checker, 10))
                } else {
                    observable = Observable.just(false)
                }
                return observable
            }
            17 -> {
                val monitor = target as DeviceAdminMonitor
                val enabled = `object` as Boolean
                val adminActive = monitor.adminStatus.isActive()
                // Built with the fixed name "android_device_admin", the current admin state, the
                // incoming flag and false as the last argument.
                return ProtectionStatus("android_device_admin", adminActive, enabled, false)
            }
            18 -> {
                return target as ProtectionStatus
            }
            19 -> {
                val presenter = target as AlertsPresenter
                val enabled = `object` as Boolean
                val observable: Observable<*>
                if (enabled) {
                    // As in opcode 16, a disabled input gives one false.
                    observable = presenter.alertSource.observe().F(IndexedFunc(16))
                } else {
                    observable = Observable.just(false)
                }
                return observable
            }
            20 -> {
                val presenter = target as StickyNotificationPresenter
                val descriptor = `object` as NotificationDescriptor
                val intent = descriptor.getContentIntent()
                // The descriptor's own content intent is passed on, with null as the third render
                // argument.
                return presenter.renderer.render(descriptor, intent, null)
            }
            21 -> {
                val monitor = target as EventMonitor
                val enabled = `object` as Boolean
                val observable: Observable<*>
                if (enabled) {
                    observable = monitor.events.x(IndexedFunc(19))
                } else {
                    // A disabled input completes without emitting, unlike the single false of
                    // opcodes 16 and 19.
                    observable = Observable.empty<Any>()
                }
                return observable
            }
            22 -> {
                val filter = target as RequestFilter
                val request = `object` as TypedRequest
                // The allowedTypes array is wrapped as a list on each call; the result is true
                // when the request's type is among them.
                return Arrays.asList(*filter.allowedTypes).contains(request.getType())
            }
            23 -> {
                val notifier = target as ForcedUpdateNotifier
                val requirement = `object` as UpdateRequirement
                val builder = NotificationDescriptor.builder()
                builder.setId("Notifications.NOTIFICATION_ID_FORCED_UPDATE")
                builder.title = requirement.getTitle()
                builder.text = requirement.getMessage()
                builder.setImportance(2)
                val storeLinks = notifier.storeLinks
                val context = storeLinks.context
                // Starts with the web URL and keeps it when a lookup below throws
                // NameNotFoundException.
                var prefix = "https://play.google.com/store/apps/details?id="
                try {
                    // Throws when the Play Store app is not installed
                    if (Build.VERSION.SDK_INT >= 33) {
                        // API 33 and above use the PackageInfoFlags overload; older levels use the
                        // int flags form.
                        context.packageManager.getPackageInfo("com.android.vending", PackageManager.PackageInfoFlags.of(0))
                    } else {
                        context.packageManager.getPackageInfo("com.android.vending", 0)
                    }
                    context.packageManager.getPackageInfo("com.android.vending", 0)
                    prefix = "market://details?id="
                } catch (e: PackageManager.NameNotFoundException) {
                }
                val intent = Intent("android.intent.action.VIEW",
                        Uri.parse(prefix + storeLinks.appInfo.packageName))
                intent.putExtra("Notifications.ANALYTICS_EVENT_NAME", "Forced Update")
                // The PendingIntent flags come from pendingIntentFlags.resolve, and the options
                // bundle comes from ActivityOptionsProvider.
                builder.contentIntent = PendingIntent.getActivity(context, 0, intent, storeLinks.pendingIntentFlags.resolve(268435456), ActivityOptionsProvider.create().toBundle())
                builder.setCategory(notifier.category)
                // Returns a one-element immutable list holding the built descriptor.
                return Collections.singletonList(builder.build())
            }
            else -> {
                val controller = target as VpnServiceController
                val permission = `object` as PermissionState
                val logger = VpnServiceController.logger
                val state: VpnState
                // The order sets priority. A connected high-priority VPN wins over permission,
                // then a missing permission gives Stopped, then a proxy, then strict private DNS
                // on API 28 and above; only when none applies is the state Disconnected.
                if (controller.highPriorityVpnDetector.isConnected()) {
                    logger.info("[vpn-service] Connected to High priority VPN: Not staring our VPN")
                    // With a conflicting VPN, the permission only picks between
                    // ConflictingAndDisconnected and ConflictingAndStopped.
                    if (permission == PermissionState.PermissionGranted) {
                        state = VpnState.ConflictingAndDisconnected
                    } else {
                        state = VpnState.ConflictingAndStopped
                    }
                } else if (permission == PermissionState.PermissionNotGranted) {
                    state = VpnState.Stopped
                } else {
                    val inspector = controller.networkInspector
                    if (inspector.hasProxy()) {
                        logger.info("[vpn-service] Not starting VPN as there is a proxy connection")
                        state = VpnState.ProxyPresentAndDisconnected
                    } else {
                        if (SdkVersion.isAtLeast(28) && inspector.getPrivateDnsMode() == NetworkInspector.PrivateDnsMode.STRICT) {
                            logger.info("[vpn-service] Not starting VPN as Private Dns mode is STRICT")
                            state = VpnState.PrivateDnsPresentAndDisconnected
                        } else {
                            state = VpnState.Disconnected
                        }
                    }
                }
                // Side effect: startAction is called with true only for Disconnected with granted
                // permission and an active network, and Disconnected is returned either way. For
                // example, no conflicting VPN, granted permission, no proxy and private DNS off
                // give Disconnected, and the VPN starts when a network is up.
                if (state == VpnState.Disconnected && permission == PermissionState.PermissionGranted) {
                    if (!controller.networkMonitor.hasActiveNetwork()) {
                        logger.info("[vpn-service] Not starting VPN as there is no active network")
                    } else {
                        controller.startAction.call(true)
                    }
                }
                return state
            }
        }
    }
}
