package app.safebrowsing

import rx.Observable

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
        Observable.combineLatest(
            viewModel.vpnSettingsHelper.getConnectionState()
                .map(ConnectionStateTransform)
                .distinctUntilChanged()
                .onErrorReturn(ConnectionErrorMapper),
            viewModel.vpnPermissionLiveData
                .asObservable()
                .distinctUntilChanged()
                .onErrorReturn(ErrorToFalseMapper),
            ErrorStateMapper(viewModel),
        )
    } else {
        Observable.just(VpnErrorType.NONE)
    }
}
