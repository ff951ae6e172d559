/*
 * Lets one class serve many callback interfaces: each interface method casts the captured target,
 * and its argument, to the type it expects and forwards the call. call and onActivityResult switch
 * on kind to pick among unrelated behaviours, so kind is fixed when the object is built. A caller
 * must pair each kind with the matching target type, because a mismatch only shows up as
 * ClassCastException when the callback fires. Branches of call return Observables, Booleans,
 * Pairs, strings or the target itself, depending on kind.
 */
package app.vpn

import android.app.Activity
import android.content.DialogInterface
import android.content.pm.PackageInfo
import android.os.Bundle
import android.text.TextUtils
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import account2.AccountSettingsValue
import app.account2.AccountState
import app.accounts.AccountStatusProvider
import app.billing.ProPurchaseChecker
import app.billing.SubscriptionSupportChecker
import app.callables.TriggerCallable
import app.callbacks5.TransferFunction
import app.callbacks5.TransferParams
import app.callfilter.AuthenticationRepository
import app.callfilter.GrantErrorTransformer
import calllog.CallLogDetails
import app.calls.dashboard.WelviRoFragment
import app.common.ResultMapper
import app.device2.SdkVersion
import app.devicestate.DeviceStateSnapshot
import app.events.LifecycleEventFunction
import app.forcedupdate.ForcedUpdateNavigator
import app.forcedupdate3.ForcedUpdateRepository
import app.functions2.FiveArgFunction
import app.inject.ObleVoStates
import app.itemlist.ItemListHandler
import lifecycle.ActivityLifecycleEvent
import app.lifecycle4.ValueSelector
import network.NetworkInfo2
import network.NetworkType2
import app.networkui.NetworkNameProvider
import permission.model.PermissionResult
import app.rating.RatingTrigger
import app.rating.RatingTriggerController
import app.registration2.RegistrationParameters
import app.registration2.RegistrationService
import root.detection.internal.RootDetectionFeature
import safebrowsing.aggregation.TordaNoReasonAggregator
import app.safebrowsing5.StopReason
import app.scan3.ScanManager
import app.scan3.SecurityEventSubscription
import app.screenevents.ScreenEvent
import app.screens.ScreenEntry
import app.state.PassThroughState
import root.detection.RootDetectionFeatureInfo
import root.detection.RootDetectionState
import app.fenrorel.DalmeRoUiState
import app.tracking.ItemSetTracker
import app.vpn6.VpnResultCode
import app.vpnconnect.VpnConnectionManager
import app.vpnstatus.VpnStatus
import app.vpnstatus.VpnStatusMapper
import app.warningmodel.SecurityWarnings
import app.warnings.SecurityWarningRetriever
import com.android.billingclient.api.BillingResult
import com.att.mobilesecurity.R
import com.att.mobilesecurity.ui.dalmero.DalmeRoCardFragment
import com.google.android.gms.internal.play_billing.a4_2
import com.google.android.gms.internal.play_billing.d4_2
import com.google.android.gms.internal.play_billing.p4_2
import com.google.android.gms.internal.play_billing.x3_2
import com.google.android.gms.tasks.Task
import com.google.firebase.crashlytics.AnalyticsDeferredProxy
import com.google.firebase.crashlytics.internal.analytics.AnalyticsEventLogger
import com.google.firebase.crashlytics.internal.common.Utils
import com.google.firebase.messaging.FirebaseMessaging
import com.quavidex.api.data.dao.AuthenticationDaoImpl
import com.quavidex.api.data.dto.v2.AuthenticationTokenResponseDTO
import com.quavidex.api.data.dto.v2.GrantsDTO
import com.peltara.plugin.att.vpn.common.VpnConnectionException
import com.peltara.plugin.pelvilor.vpn.internal.receiver.VpnReceiverHandler
import com.peltara.plugin.security.internal.ScanScheduler
import com.peltara.plugin.settings.internal.SettingsManager
import com.peltara.plugin.ui.forcedupdate.ForcedUpdateActivity
import java.util.EnumMap
import java.util.concurrent.CountDownLatch
import org.apache.commons.lang3.tuple.Pair
import org.apache.commons.lang3.tuple.Triple
import rx.Observable
import rx.internal.util.ScalarSynchronousObservable

/**
 * Shared callback implementation for several functional interfaces; [kind] selects
 * which behaviour [call] and [onActivityResult] run for the captured [target].
 */
class CallbackDispatcher(val target: Any?, val kind: Int) : z01.g_2, TransferFunction,
    ActivityResultCallback<ActivityResult>, z01.k_2, AnalyticsEventLogger, jv.a_2, jv.f_2, kp0.f_2, kp0.n_2, z01.c_2 {

    /**
     * Passes the String target and the result to FirebaseMessaging.i and returns its Task; either
     * cast throws if the value has another type.
     */
    override fun then(result: Any?): Task<*> {
        return FirebaseMessaging.i(target as String, result as com.google.firebase.messaging.c0_2)
    }

    /**
     * Hands the CountDownLatch target and the finished task to Utils.c and returns whatever that
     * yields.
     */
    override fun then(task: Task<*>): Any? {
        return Utils.c(target as CountDownLatch, task)
    }

    /**
     * A null first argument fails the non-null Int cast before d is reached.
     */
    override fun a(first: Any?, second: Any?) {
        (target as androidx.appcompat.app.e_2.a_2).d(first as Int, second as DialogInterface.OnClickListener)
    }

    /**
     * Forwards the token response together with the DAO target to AuthenticationDaoImpl.f, which
     * is static.
     */
    override fun accept(t: Any?) {
        AuthenticationDaoImpl.f(target as AuthenticationDaoImpl, t as AuthenticationTokenResponseDTO)
    }

    override fun apply(t: Any?): Any? {
        val repository = target as AuthenticationRepository
        val grants = t as GrantsDTO
        // The transformer is built from the same repository and grants, so it gets exactly the
        // grants this request sent.
        return repository.api.authenticate(grants).compose(GrantErrorTransformer(repository, grants))
    }

    override fun onActivityResult(t: ActivityResult) {
        // Any kind other than 2 treats target as a DalmeRoCardFragment, so a mismatched target
        // throws ClassCastException.
        when (kind) {
            // Kind 2 ignores the activity result entirely; its resultCode is never read.
            2 -> {
                val frag = target as WelviRoFragment
                // The sheet flag is set only when hasPermission returns false for the
                // "is_all_set_done_bottom_sheet_shown" key, so a recorded key leaves the flag as
                // it was.
                if (!frag.spamTextMsgHandler.hasPermission("is_all_set_done_bottom_sheet_shown")) {
                    frag.viewModel().showAllSetDoneSheet.set(true)
                }
                val notificationManager = frag.notificationManager
                // This only ever raises the flag to true; disabled notifications leave the view
                // model untouched.
                if (notificationManager.isNotificationsEnabled()) {
                    frag.viewModel().setNotificationsEnabled(true)
                }
            }
            else -> {
                val frag = target as DalmeRoCardFragment
                val result = t
                // A cancelled result, or any other non-OK code, leaves the fragment state
                // unchanged.
                if (result.resultCode == Activity.RESULT_OK) {
                    val vm = frag.viewModel()
                    vm.dalmeRoEnabled.set(true)
                    val email = (vm.accountSettings.value() as AccountSettingsValue).email
                    // The email is read from the current account settings value; null or length 0
                    // chooses NoEmail, and any address of length 1 or more chooses
                    // EmailConfirmation with that address.
                    if (email != null && email.length > 0) vm.setUiState(DalmeRoUiState.EmailConfirmation(email)) else vm.setUiState(DalmeRoUiState.NoEmail)
                }
            }
        }
    }

    /**
     * Kinds 4 and 13 ignore t and return the target, kind 11 pairs target and t, and every kind
     * not listed, including negative ones, falls to the TordaNoReasonAggregator branch.
     */
    override fun call(t: Any?): Any? {
        return when (kind) {
            0 -> {
                val controller = target as SafeBrowsingVpnController
                // Any error, including null, is logged and turned into VpnResultCode.UNKNOWN
                // instead of being rethrown.
                val error = t as Throwable?
                controller.logger.error("SnVpn disableAttVpn failure: " + error)
                VpnResultCode.UNKNOWN
            }
            1 -> {
                val tracker = target as ItemSetTracker
                val items = t as Collection<*>
                val trackedItems = tracker.trackedItems
                // Clearing before adding replaces the old contents entirely, so trackedItems
                // already equals the incoming collection when the listener runs; the branch value
                // is whatever onItemsChanged returns.
                trackedItems.clear()
                trackedItems.addAll(items)
                tracker.itemsListener.onItemsChanged(items)
            }
            2 -> (target as ItemListHandler).handle(t as List<*>)
            3 -> {
                val entry = target as ScreenEntry
                val visible = t as Boolean?
                ScreenEvent.VisibilityChanged(entry.screenClass as Class<*>, visible)
            }
            4 -> target as PassThroughState?
            5 -> {
                val provider = target as AccountStatusProvider
                // t is unused; this emits the first status update that passes ValueSelector(5),
                // and under rx first() the stream errors with NoSuchElementException if it
                // completes without one.
                provider.statusUpdates.filter(ValueSelector(5)).first()
            }
            6 -> (target as VpnStatusMapper).map(t as VpnStatus)
            7 -> {
                val manager = target as VpnConnectionManager
                val enabled = t as Boolean
                val observable: Observable<*>
                // Enabling a configured manager gives its connectionEvents, and an unconfigured
                // one gives an error carrying VPN_NOT_INITIALIZED. Disabling emits one null and
                // completes.
                if (enabled) {
                    observable = if (manager.isConfigured(manager.currentConfiguration())) manager.connectionEvents
                    else Observable.error<Any?>(VpnConnectionException(VpnResultCode.VPN_NOT_INITIALIZED))
                } else {
                    observable = ScalarSynchronousObservable.create<Any?>(null)
                }
                observable
            }
            8 -> (target as VpnReceiverHandler).vpnStatusSource.observe()
            9 -> {
                val checker = target as SubscriptionSupportChecker
                val ready = t as Boolean
                val observable: ScalarSynchronousObservable<Boolean>
                // A false ready flag emits a single false without touching the billing client.
                if (!ready) {
                    observable = ScalarSynchronousObservable.create(false)
                } else {
                    val billingClient = checker.billingClient
                    val billingResult: BillingResult
                    // The chosen BillingResult decides both which payload reaches the billing
                    // client and the emitted value: response code 0 emits true, any other code
                    // emits false.
                    if (!billingClient.a()) {
                        billingResult = com.android.billingclient.api.u_2.k
                        // When a() is false the preset result u_2.k is used; a non-zero code sends
                        // an s_2.a payload to i, and zero sends an s_2.b payload to j.
                        if (billingResult.responseCode != 0) {
                            billingClient.i(com.android.billingclient.api.s_2.a(2, 5, billingResult))
                        } else {
                            billingClient.j(com.android.billingclient.api.s_2.b(5))
                        }
                    } else {
                        // When a() is true, the i flag chooses between the two preset results
                        // u_2.j and u_2.m.
                        billingResult = if (billingClient.i) {
                            com.android.billingclient.api.u_2.j
                        } else {
                            com.android.billingclient.api.u_2.m
                        }
                        // A non-zero code builds a payload that carries the code and the debug
                        // message and passes it to i; code 0 builds a shorter payload and passes
                        // it to j.
                        if (billingResult.responseCode != 0) {
                            var payload: x3_2? = null
                            try {
                                val builder = x3_2.s()
                                val reasonBuilder = d4_2.s()
                                reasonBuilder.f()
                                d4_2.o(reasonBuilder.c as d4_2, billingResult.responseCode)
                                reasonBuilder.f()
                                d4_2.p(reasonBuilder.c as d4_2, billingResult.debugMessage)
                                reasonBuilder.f()
                                d4_2.r(reasonBuilder.c as d4_2, 9)
                                builder.f()
                                x3_2.p(builder.c as x3_2, reasonBuilder.d() as d4_2)
                                builder.f()
                                x3_2.r(builder.c as x3_2, 5)
                                val typeBuilder = p4_2.p()
                                typeBuilder.f()
                                p4_2.o(typeBuilder.c as p4_2, 2)
                                val apiType = typeBuilder.d() as p4_2
                                builder.f()
                                x3_2.q(builder.c as x3_2, apiType)
                                payload = builder.d() as x3_2
                            } catch (e: Exception) {
                                com.google.android.gms.internal.play_billing.x_2.f("BillingLogger",
                                    "Unable to create logging payload", e)
                            }
                            billingClient.i(payload)
                        } else {
                            var payload: a4_2? = null
                            try {
                                val builder = a4_2.q()
                                builder.f()
                                a4_2.p(builder.c as a4_2, 5)
                                val typeBuilder = p4_2.p()
                                typeBuilder.f()
                                p4_2.o(typeBuilder.c as p4_2, 2)
                                val apiType = typeBuilder.d() as p4_2
                                builder.f()
                                a4_2.o(builder.c as a4_2, apiType)
                                payload = builder.d() as a4_2
                            } catch (e: Exception) {
                                com.google.android.gms.internal.play_billing.x_2.f("BillingLogger",
                                    "Unable to create logging payload", e)
                            }
                            billingClient.j(payload)
                        }
                    }
                    // The response code is read after reporting, so the emitted Boolean matches
                    // the result that was reported.
                    observable = ScalarSynchronousObservable.create(billingResult.responseCode == 0)
                }
                observable
            }
            10 -> {
                val checker = target as ProPurchaseChecker
                val state = t as AccountState
                // True only for a PRO tier with a non-empty stored LastPurchasedToken; a missing
                // key reads as "" and gives false.
                state.tier() == AccountState.Tier.PRO &&
                    !TextUtils.isEmpty(checker.purchasePreferences.preferences.getString("LastPurchasedToken", ""))
            }
            // Both values may be null, so the Pair may hold nulls.
            11 -> Pair.of(target as EnumMap<*, *>?, t as Int?)
            12 -> (target as RegistrationService).observeRegistration(t as RegistrationParameters)
            // Ignores t and returns the captured snapshot.
            13 -> target as DeviceStateSnapshot?
            14 -> {
                val result = t as PermissionResult
                var granted = false
                // True when READ_PHONE_STATE is granted, or on SDK 29 and later when
                // READ_PHONE_NUMBERS is granted. A denied READ_PHONE_STATE on SDK 28 gives false,
                // and so does any other permission.
                if (!result.permission().equals("android.permission.READ_PHONE_STATE") || !result.isGranted()) {
                    if (SdkVersion.isAtLeast(29) && result.permission().equals("android.permission.READ_PHONE_NUMBERS") && result.isGranted()) {
                        granted = true
                    }
                } else {
                    granted = true
                }
                granted
            }
            15 -> {
                val result = t as PermissionResult
                // From SDK 30 only a fine-location result counts and below it only coarse; that
                // permission must also be granted, so fine location on SDK 29 gives false.
                val isLocationPermission = if (SdkVersion.isAtLeast(30)) {
                    result.permission().equals("android.permission.ACCESS_FINE_LOCATION")
                } else {
                    result.permission().equals("android.permission.ACCESS_COARSE_LOCATION")
                }
                isLocationPermission && result.isGranted()
            }
            16 -> {
                val states = target as ObleVoStates
                val info = t as PackageInfo
                val requestedPermissions = info.requestedPermissions
                // Accepts packages that request at least one permission and have a launch intent;
                // null or empty requestedPermissions rejects the package before the package
                // manager is queried.
                requestedPermissions != null && requestedPermissions.isNotEmpty() &&
                    states.packageManager.getLaunchIntentForPackage(info.packageName) != null
            }
            17 -> (target as SecurityEventSubscription).eventSource.observe()
            18 -> {
                val scanManager = target as ScanManager
                // Each stream contributes only its first value, so the combined Observable emits
                // once, after all three have produced, and then completes. If any of the three
                // completes empty, it completes with no emission.
                Observable.combineLatest(scanManager.scanUpdates.take(1), scanManager.threatUpdates.take(1), scanManager.settingsUpdates.take(1),
                    androidx.compose.foundation.text.selection.d_2())
            }
            19 -> {
                val scheduler = target as ScanScheduler
                val enabled = t as Boolean
                val observable: Observable<*>
                if (enabled) {
                    // t true defers to the scan policy; false emits a single false.
                    observable = scheduler.scanPolicy.shouldScan()
                } else {
                    observable = ScalarSynchronousObservable.create(false)
                }
                observable
            }
            20 -> (target as SettingsManager).settingsProvider.get().observe().y()
            21 -> {
                val navigator = target as ForcedUpdateNavigator
                val event = t as ActivityLifecycleEvent
                // When another activity is resumed, the loop walks every callback and then returns
                // the update-required stream, filtered and mapped with this event. An empty
                // callback list returns it at once, even for ForcedUpdateActivity.
                if (event.state() == ActivityLifecycleEvent.State.RESUMED) {
                    val activityClass = event.activity().javaClass
                    val iterator = navigator.callbacks.iterator()
                    // Stops after the first callback once a forced update screen is resumed.
                    do {
                        if (!iterator.hasNext()) {
                            return navigator.updateChecker.observeUpdateRequired().filter(ResultMapper(25)).map(LifecycleEventFunction(event, 1))
                        }
                        val callback = iterator.next()
                        callback.activityClass()
                        callback.activityClass()
                    } while (ForcedUpdateActivity::class.java != activityClass)
                }
                // Non-resumed events, and a resumed ForcedUpdateActivity with at least one
                // callback, get an Observable that never emits.
                rx.internal.operators.NeverObservableHolder.instance()
            }
            22 -> {
                val repository = target as ForcedUpdateRepository
                val enabled = t as Boolean
                // A false flag emits one null instead of subscribing to the update source.
                if (enabled) repository.updateSource.observe() else ScalarSynchronousObservable.create<Any?>(null)
            }
            23 -> {
                val provider = target as NetworkNameProvider
                val info = t as NetworkInfo2
                // VPN networks show a fixed localized label and every other type shows its own
                // name.
                if (info.type() == NetworkType2.NETWORK_TYPE_VPN) {
                    provider.context.getString(R.string.network_security_vpn_connection)
                } else {
                    info.name()
                }
            }
            24 -> {
                val retriever = target as SecurityWarningRetriever
                val triple = t as Triple<*, *, *>?
                var warning: Any? = null
                // A null triple yields null. Otherwise the middle and right strings become title
                // and description, the left value is not read, and the timestamp comes from the
                // retriever clock when call runs.
                if (triple != null) {
                    val middle = triple.middle as String?
                    val right = triple.right as String?
                    val builder = SecurityWarnings.builder()
                    builder.id("WarningRetriever.SECURITY_WARNING")
                    builder.title = middle
                    builder.description = right
                    builder.category(retriever.category)
                    builder.timestamp = retriever.clock.currentTimeMillis()
                    warning = builder.build()
                }
                warning
            }
            25 -> {
                val controller = target as RatingTriggerController
                val trigger = t as RatingTrigger
                // fromCallable runs the TriggerCallable only when subscribed, once per
                // subscription.
                Observable.fromCallable(TriggerCallable(controller, trigger, 10))
            }
            26 -> {
                val feature = target as RootDetectionFeature
                val info = t as RootDetectionFeatureInfo
                // Only a DETECTED state with an enabled mode observes detections; any other case
                // emits a single false.
                if (info.state == RootDetectionState.DETECTED) {
                    val mode = feature.mode
                    if (mode.isEnabled()) {
                        return mode.observeDetections().map(androidx.compose.foundation.pager.f0_2(19))
                    }
                }
                ScalarSynchronousObservable.create(false)
            }
            else -> (target as TordaNoReasonAggregator).isSafeBrowsingDnsRelatedField(t as StopReason)
        }
    }

    override fun d(t: Any?, u: Any?, v: Any?, w: Any?, x: Any?): Any? {
        // The five arguments go through unchanged, and a result of any type other than
        // CallLogDetails throws ClassCastException.
        return (target as FiveArgFunction).invoke(t, u, v, w, x) as CallLogDetails
    }

    override fun transfer(t: Double): Double {
        val params: TransferParams = target as TransferParams
        val a = params.a()
        val b = params.b()
        val c = params.c()
        val d = params.d()
        val gamma = params.gamma()
        // Piecewise curve: at or above d the output is (a·t + b)^gamma, and below d it is c·t.
        // With a=1, b=0, gamma=2 and d=0.5, t=0.9 gives 0.81, while c=2 and t=0.3 gives 0.6. A t
        // equal to d takes the power branch, and a negative base with fractional gamma gives NaN.
        return if (t >= d) Math.pow(a.toDouble() * t + b, gamma) else c.toDouble() * t
    }

    override fun logEvent(name: String, params: Bundle?) {
        // Forwards the event name and the possibly null params to AnalyticsDeferredProxy.b with
        // the proxy target.
        AnalyticsDeferredProxy.b(target as AnalyticsDeferredProxy, name, params)
    }
}
