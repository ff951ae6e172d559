package app.safebrowsing

import rx.Observable
import rx.internal.operators.f1_2
import rx.internal.operators.p1_2

/**
 * Builds the VPN setup error stream: when [vpnConnected] is true it combines the
 * VPN connection state with [WifiSecurityViewModel.vpnPermissionLiveData] through
 * [ErrorStateMapper], otherwise it emits [VpnErrorType.NONE].
 */
internal class SetupObservableFactory(
    private val viewModel: WifiSecurityViewModel,
) : Function1<Boolean, Observable<VpnErrorType>> {
    /**
     * When not connected, the result emits a single NONE and does not follow the connection state.
     */
    override fun invoke(vpnConnected: Boolean): Observable<VpnErrorType> = if (vpnConnected) {
        // ErrorStateMapper gets the connection state first and the flag second, matching its
        // parameter order.
        Observable.j(
            viewModel.vpnSettingsHelper.getConnectionState()
                .F(ConnectionStateTransform)
                .lift(p1_2.a_2.a)
                .K(ConnectionErrorMapper),
            viewModel.vpnPermissionLiveData
                .lift(f1_2.a_2.a)
                .lift(p1_2.a_2.a)
                .K(ErrorToFalseMapper),
            ErrorStateMapper(viewModel),
        )
    } else {
        Observable.just(VpnErrorType.NONE)
    }
}
