/*
 * Adapts a caller's two-argument Kotlin function to RxJava 1's Func2 so it can feed operators such
 * as combineLatest. caseId selects the function's declared return type. Every other caseId instead
 * merges a previous and a new network info snapshot.
 */
package app.analytics8

import app.network.NetworkStateListener
import app.safebrowsing.WifiState
import app.scan6.DeviceScanProgressState
import servicefactories.GardeRaManager
import network.NetworkInfo2
import network.NetworkInfoImpl
import network.NetworkSafety

/**
 * Two-argument callback. caseIds 0 to 7 forward to a Function2 target, but the generic casts are
 * unchecked, so a wrong return type is not caught here. Any other caseId merges network info for
 * GardeRaManager.
 */
class Func2Wrapper(private val target: Any, private val caseId: Int) : rx.functions.Func2<Any?, Any?, Any?> {
    override fun a(p0: Any?, p1: Any?): Any? {
        when (caseId) {
            0 -> return (target as Function2<Any?, Any?, Unit>).invoke(p0, p1)
            1 -> return (target as Function2<Any?, Any?, WifiState>).invoke(p0, p1)
            2 -> return (target as Function2<Any?, Any?, Boolean>).invoke(p0, p1)
            3 -> return (target as Function2<Any?, Any?, Boolean>).invoke(p0, p1)
            4 -> return (target as Function2<Any?, Any?, Int>).invoke(p0, p1)
            5 -> return (target as Function2<Any?, Any?, DeviceScanProgressState>).invoke(p0, p1)
            6 -> return (target as Function2<Any?, Any?, Boolean>).invoke(p0, p1)
            7 -> return (target as Function2<Any?, Any?, Any?>).invoke(p0, p1)
            else -> {
                // The manager is cast only to check its type; none of its members are read.
                target as GardeRaManager
                val previousNetworkInfo = p0 as NetworkInfo2
                var newNetworkInfo = p1 as NetworkInfo2
                // An unsafe network that was active stays reported, now as disconnected
                if (previousNetworkInfo.getNetworkSafety() === NetworkSafety.NETWORK_UNSAFE &&
                    previousNetworkInfo.getNetworkState() === NetworkStateListener.ConnectionState.ACTIVE
                ) {
                    val disconnected = NetworkStateListener.ConnectionState.DISCONNECTED
                    // Example: if previous is unsafe and ACTIVE and new is DISCONNECTED with
                    // disconnected date D, the result carries D. If new is ACTIVE with connected
                    // date C, the result carries C. In both cases guid, name, safety, first
                    // connected date, type and trust come from previous.
                    val connectedDate = if (newNetworkInfo.getNetworkState() === disconnected) {
                        newNetworkInfo.getDisconnectedDate()
                    } else newNetworkInfo.getConnectedDate()
                    newNetworkInfo = NetworkInfoImpl(
                        previousNetworkInfo.getGuid(), previousNetworkInfo.getName(), previousNetworkInfo.getNetworkSafety(),
                        previousNetworkInfo.getConnectedDate(), previousNetworkInfo.getNetworkType(),
                        disconnected, connectedDate, previousNetworkInfo.shouldAllowTrust()
                    )
                }
                // For any other previous state, the new info is returned unchanged.
                return newNetworkInfo
            }
        }
    }
}
