/*
 * Runs the VPN setup flow that follows a permission dialog. When permission is granted, it fetches
 * a VPN profile and connects with it, keeps only OK results, tracks and requests the OS VPN
 * permission, publishes the answer with the elapsed time, and then disconnects. Each step is a
 * small function object that receives this manager and reads its public fields. setupStartTime is
 * written when the prompt is tracked and read when the answer arrives, so TrackSetupPromptShown
 * must run before HandleSetupResult. subscriptionManager is given each new flow's subscription and
 * is also called on completion.
 */
package app.vpn

import analytics2.VpnEventTracker
import app.analysis.VpnPermissionChecker
import app.analytics8.ActionDispatcher2
import app.analytics8.OnErrorAction
import app.account.UserAction2
import app.calls.controls.CallsControls
import app.calls.controls.CallsScreenPresenter
import app.navigation2.ActivityTracker
import app.rx.dispatch.CaseDispatcher
import app.rx.dispatch.SwitchingFunc
import app.vpn2.VpnProfileApi
import app.vpn2.VpnProfileService
import calllog2.RxFunctionAdapter
import com.att.mobilesecurity.ui.permissions.location.LocationPermissionCallback
import com.peltara.shaded.slf4j.Logger
import insight.ConstantSwitchCallback
import insight.SwitchedActionCallback
import rx.Scheduler
import rx.Single

class BriroRoManager(
    val activityManager: ActivityTracker,
    val vpnPermission: VpnPermissionChecker,
    val vpnProfileRepository: VpnProfileApi,
    val vpnStateProvider: VpnProfileService,
    val locationPermissions: LocationPermissionCallback,
    val vpnProfileFailureTimerTaskExecutor: CallsScreenPresenter,
    val vpnStorage: VpnState,
    val vpnProfileFailureManager: CallsControls,
    val mNetworkSetUpFlowEvent: VpnEventTracker,
    val subscriptionManager: j11.b_2,
    val setupVpnDataBehaviorSubject: rx.subjects.PublishSubject<SetupVpnData>,
    val showBriroRoErrorBehaviorSubject: rx.subjects.BehaviorSubject<Boolean>,
    val observeScheduler: Scheduler,
    val subscribeScheduler: Scheduler,
    val logger: Logger
) : BriroRoListener {
    
    /**
     * Epoch millis at which the OS VPN prompt was tracked; it stays 0 until TrackSetupPromptShown
     * runs, and HandleSetupResult subtracts it from the current time.
     */
    var setupStartTime: Long = 0
    
    /**
     * Calls subscriptionManager.b() first and then dismisses the location permission callback.
     */
    override fun onBriroRoComplete() {
        subscriptionManager.b()
        locationPermissions.onDismissed()
    }
    
    /**
     * shouldOpenPrompt chooses which analytics event family is used (safe browsing education or
     * set up VPN) and is also passed on to the permission dialog.
     */
    override fun onVpnPermissionResult(shouldOpenPrompt: Boolean) {
        val showDialog = {}
        
        // Receives the dialog outcome; an argument that is not a Boolean throws ClassCastException
        // before any branch runs.
        val onPermResult = { allGranted: Any? ->
            if (allGranted as Boolean) {
                // getProfiles failures go to ActionDispatcher2 and are then replaced through
                // onErrorReturn with a CaseDispatcher value, so the stream continues instead of
                // terminating. Upstream work runs on observeScheduler and downstream callbacks run
                // on subscribeScheduler.
                val briroRoFlow = vpnProfileRepository.getProfiles()
                        .doOnSuccess(ConstantSwitchCallback(12, StatusLoggerB(this)))
                        .doOnError(ActionDispatcher2(this, 25))
                        .onErrorReturn(CaseDispatcher(this, 1)).toObservable()
                    .flatMap(RxFunctionAdapter(26, MapVpnStatusFlow(this)))
                    .filter(SwitchingFunc(12, IsVpnStatusOk))
                    .flatMap(Func1Adapter(4, TrackSetupPromptShown(this)))
                    .doOnNext(ConstantSwitchCallback(13, HandleSetupResult(this, shouldOpenPrompt)))
                    .filter(FunctionDispatcher2(5, BooleanIdentity))
                    .flatMap(FunctionDispatcher(6, RefreshVpnFlow(this)))
                    .subscribeOn(observeScheduler)
                    .observeOn(subscribeScheduler)
                
                // ResetVpnState handles each VpnResultCode that reaches the end of the chain, and
                // any error that gets this far goes to OnErrorAction.
                val sub = briroRoFlow.subscribe(SwitchedActionCallback(9, ResetVpnState(this)), OnErrorAction(this, 20))
                
                // b() is called before a(sub) receives the newly created subscription.
                subscriptionManager.b()
                subscriptionManager.a(sub)
            } else if (shouldOpenPrompt) {
                mNetworkSetUpFlowEvent.trackSafeBrowsingEducation(UserAction2.OPEN_LOCATION_PERMISSION_SETUP_INSTRUCTIONS_DRAWER.value)
            } else {
                mNetworkSetUpFlowEvent.trackSetUpVpn(UserAction2.OPEN_LOCATION_PERMISSION_SETUP_INSTRUCTIONS_DRAWER.value)
            }
        }
        
        // The first callback argument is an empty lambda; all handling of the result happens in
        // onPermResult.
        locationPermissions.showPermissionDialog(showDialog, onPermResult, shouldOpenPrompt)
    }
}
