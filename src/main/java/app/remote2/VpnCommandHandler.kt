/*
 * Carries out a remote lookup by reading the current VPN state once. Unless a refresh is in
 * progress, it fetches a profile by the lookup id, connects with it, and then runs follow-up steps
 * in a fixed order. First it clears the failure controls on success, then it requires the feature
 * group's f() to be true, then it calls the config callbacks' observeUnit(). Only when the state
 * read at the start was VPN_CONNECTED does it then call connect(), wait for the first VPN_DISABLED
 * info and call disconnect(). Each step is a Single, so an error in any step ends the chain and
 * reaches the subscriber.
 */
package app.remote2

import app.calls.controls.CallsControls
import app.config5.ConfigCallbacks
import app.factory.SwitchCallback
import features.FeatureGroup
import com.peltara.shaded.slf4j.LoggerFactory as LoggerLookup
import app.safebrowsing2.PredicateDispatcher
import app.vpn.FunctionResultDispatcher
import app.vpn.Func1Adapter as VpnFunc1Adapter
import app.vpn2.VpnConnectionObservable
import app.vpn2.VpnProfileApi
import app.vpn2.VpnProfileService
import app.vpn2.VpnState
import app.vpn6.VpnResultCode
import com.peltara.plugin.att.vpn.common.VpnConnectionException
import com.peltara.shaded.slf4j.Logger
import contactsync.ActionWrapper
import contactsync.ObservableMapper
import contactsync.ReactiveMapper
import app.provisioning3.FunctionDispatcher
import rx.Single
import rx.internal.util.ScalarSynchronousSingle

public class VpnCommandHandler (
        val vpnStateProvider: VpnConnectionObservable,
        val vpnServiceDao: VpnProfileApi,
        val vpnConnection: VpnProfileService,
        val vpnConfigTaskExecutor: ConfigCallbacks,
        val vpnProfileFailureManager: CallsControls,
        val vpnFeatureGroup: FeatureGroup,
) : RemoteLookupSource
{
    val logger: Logger = LoggerLookup.getLogger(VpnCommandHandler::class.java)

    override fun fetch(lookupId: String): Single<VpnResultCode>
    {
        // take(1) limits the read to the first emitted connection info, so the state is a
        // snapshot. toSingle() signals an error if the stream completes without emitting.
        val currentVpnState = vpnStateProvider
                .observeConnectionInfo()
                .take(1)
                .map(VpnStateSelector)
                .toSingle()

        val connectionObservable = currentVpnState
                .flatMap(FunctionResultDispatcher(14) { state ->

                    if (state == VpnState.REFRESHING_VPN_CONNECTION)
                    {
                        // During REFRESHING_VPN_CONNECTION the lookup id is ignored. OK is
                        // returned without touching the profile or the connection.
                        ScalarSynchronousSingle.create(VpnResultCode.OK)
                    }
                    else
                    {
                        vpnServiceDao.getProfileById(lookupId)
                                .flatMap(ReactiveMapper(1) { profile ->
                                    vpnConnection.connectWithProfile(profile)
                                })
                                .doOnSuccess(ActionWrapper(2) { result ->
                                    vpnProfileFailureManager.enabled = false
                                    // Runs only after connectWithProfile succeeds. The failure
                                    // controls are switched off and cleared before the feature
                                    // check, so they are reset even if that check then fails.
                                    vpnProfileFailureManager.signalClear()
                                })
                                .doOnError(SwitchCallback(this, 8))
                                .flatMap(FunctionDispatcher(14) {
                                    // This check comes after the profile connection. A false f()
                                    // therefore yields VPN_FEATURE_NOT_ENABLED after connecting,
                                    // not before.
                                    if (vpnFeatureGroup.f())
                                    {
                                        vpnConfigTaskExecutor.observeUnit()
                                    }
                                    else
                                    {
                                        Single.error(VpnConnectionException(VpnResultCode.VPN_FEATURE_NOT_ENABLED))
                                    }
                                })
                                .flatMap(ObservableMapper(2) {
                                    // state is the snapshot taken before connecting, not the state
                                    // after connectWithProfile. For any state other than
                                    // VPN_CONNECTED the chain ends with OK.
                                    if (state == VpnState.VPN_CONNECTED)
                                    {
                                        vpnConnection.connect()
                                                .h(ObservableMapper(1) { disconnectResult ->
                                                    vpnStateProvider
                                                            .observeConnectionInfo()
                                                            .filter(PredicateDispatcher(29, IsVpnDisabledPredicate))
                                                            .take(1)
                                                            .toSingle()
                                                })
                                                .h(VpnFunc1Adapter(26) {
                                                    // Reached only after the wait for a VPN_DISABLED
                                                    // info emits. If the connection info never reports
                                                    // that state, disconnect() is not called.
                                                    vpnConnection.disconnect()
                                                })
                                    }
                                    else
                                    {
                                        ScalarSynchronousSingle.create(VpnResultCode.OK)
                                    }
                                })
                    }
                })

        return connectionObservable
    }


}
