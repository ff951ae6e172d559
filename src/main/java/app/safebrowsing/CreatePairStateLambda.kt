/*
 * Pairs a protection state with a nullable network info into a WifiState2; a null network info is
 * passed through as is.
 */
package app.safebrowsing

import app.dashboard.segment.ProtectionState
import network.NetworkInfo2

object CreatePairStateLambda : kotlin.jvm.functions.Function2<app.dashboard.segment.ProtectionState, network.NetworkInfo2?, app.safebrowsing.WifiState2> {
    override fun invoke(
        protectionState: ProtectionState,
        networkInfo: NetworkInfo2?
    ): WifiState2 {
        val obj = WifiState2(protectionState, networkInfo)
        return obj
    }
}
