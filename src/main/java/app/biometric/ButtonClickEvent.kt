/*
 * Reports a button click on the biometrics primer screen within the ID and password flow, tagged
 * with the clicked element's text.
 */
package app.biometric

import analytics.views.ViewsClickEventData
import app.account.AppScreen
import app.account.FlowStep
import app.account.UiElementType
import app.masterkey.setup.MasterKeySetupViewModel

class ButtonClickEvent(private val _viewModel: MasterKeySetupViewModel) : kotlin.jvm.functions.Function1<String, Unit> {
    /**
     * Sends fixed provider flags, biometric "false" and notification "true", with the primer
     * screen as both screen and destination. The final false argument is passed through to
     * trackClick unchanged.
     */
    override fun invoke(elementText: String) {
        _viewModel.biometricEnableEvent.analytics.trackClick(
            ViewsClickEventData(
                AppScreen.ENABLE_BIOMETRICS_PRIMER.value,
                FlowStep.ID_AND_PASSWORD.value,
                UiElementType.BUTTON.type,
                elementText,
                AppScreen.ENABLE_BIOMETRICS_PRIMER.value,
                biometricProviderEnabled = "false",
                notificationProviderEnabled = "true",
            ).toMap(),
            false,
        )
    }
}
