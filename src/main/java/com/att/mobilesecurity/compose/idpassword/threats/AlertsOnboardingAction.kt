/*
 * Records a screen-view analytics event for the ID and password alerts screen when the alerts
 * onboarding is shown, passing null as the second argument.
 */
package com.att.mobilesecurity.compose.idpassword.threats

import app.account.AppScreen
import app.idpassword.threats.IdPasswordThreatsScreenViewModel

class AlertsOnboardingAction(
    private val viewModel: IdPasswordThreatsScreenViewModel,
) : () -> Unit {

    override fun invoke() {
        viewModel.idAndPasswordAnalyticsEvent.logScreenView(AppScreen.ID_AND_PASSWORD_ALERTS.value, null)
    }
}
