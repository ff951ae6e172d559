/*
 * Sealed set of destinations the splash flow can emit; the data-class variants carry the deep link
 * intent, the vault error details or the extras that the target screen needs.
 */
package app.splash

import android.os.Bundle
import app.evrato.VaultErrorCode
import android.content.Intent
import app.network.viewmodel.NetworkStateCallback

sealed class SplashNavigationEvent : NetworkStateCallback {
    object NavigateIdle : SplashNavigationEvent()
    data class NavigateByDeepLink(val intent: Intent) : SplashNavigationEvent()
    data class NavigateDashboardScreen(val vaultError: VaultErrorCode? = null, val vaultErrorDetails: String? = null) :
        SplashNavigationEvent()
    object NavigateToUpdate : SplashNavigationEvent()
    object NavigateToSplashEnd : SplashNavigationEvent()
    data class NavigateToMasterKeyLogin(val extrasBundle: Bundle? = null) : SplashNavigationEvent()
}
