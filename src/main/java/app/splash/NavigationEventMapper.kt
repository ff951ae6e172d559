/*
 * Returns the function that picks the next splash event from NavigationData. The when branches are
 * tried in order: update flag, disabled device, eligible deep link, and otherwise
 * buildScreenState. Each chosen event is wrapped in Observable.just so it can feed flatMap.
 */
package app.splash

import account2.AccountSettings.DeviceState
import rx.Observable

internal fun SplashPresenter.NavigationEventMapper(): (NavigationData) -> Observable<*> {
    return { data: NavigationData ->
        when {
            data.isUpdateRequired -> Observable.just(SplashNavigationEvent.NavigateToSplashEnd)
            accountProvider.settings.deviceState() == DeviceState.DISABLED -> Observable.just(SplashNavigationEvent.NavigateToUpdate)
            data.deepLinkIntent != null &&
                lastErrorCode == null &&
                accountProvider.settings.deviceState() != DeviceState.DISABLED &&
                deepLinkEnabledGroup.isEnabled() &&
                data.deepLinkIntent.getStringExtra("MainRoute") != "OnBoarding" -> {
                performSelfHealingSubject.onNext(Unit)
                // A route in SAFE_SHOPPING_FEATURES, a locked vault, an unpaid account or disabled
                // biometrics opens the link directly; otherwise master key login runs first with
                // the link's extras.
                if (data.deepLinkIntent.getStringExtra("MainRoute") in SplashPresenter.SAFE_SHOPPING_FEATURES || vaultLocked || !accountProvider.settings.isPaid || !biometricsEnabled) {
                    Observable.just(SplashNavigationEvent.NavigateByDeepLink(data.deepLinkIntent))
                } else {
                    Observable.just(SplashNavigationEvent.NavigateToMasterKeyLogin(data.deepLinkIntent.extras))
                }
            }
            else -> buildScreenState()
        }
    }
}
