/*
 * Logs a VPN setup data error and replaces it with one default SetupVpnData, so the stream emits a
 * value instead of failing.
 */
package app.safebrowsing

import app.vpn.SetupVpnData
import rx.Observable

internal class BriroRoErrorHandler(private val viewModel: WifiSecurityViewModel) : (Throwable) -> Observable<SetupVpnData> {
    override fun invoke(error: Throwable): Observable<SetupVpnData> {
        viewModel.logger.error("Error observing VPN setup data", error)
        return Observable.just(SetupVpnData())
    }
}
