/*
 * Logs a screen view for the biometrics primer screen in the ID and password flow, sent through
 * the view model's biometric enable analytics.
 */
package app.biometric

import app.account.AppScreen
import app.account.FlowStep
import app.account.UiElementType
import app.analytics.events3.ScreenViewEventData
import app.masterkey.setup.MasterKeySetupViewModel

class IdentityPasswordScreenView(private val _viewModel: MasterKeySetupViewModel) : kotlin.jvm.functions.Function0<Unit> {
    /**
     * The event is named "Identity and Password Screen", and the screen type comes from
     * UiElementType.SCREEN.
     */
    override fun invoke() {
        _viewModel.biometricEnableEvent.analytics.trackScreen(
            "Identity and Password Screen",
            ScreenViewEventData(
                AppScreen.ENABLE_BIOMETRICS_PRIMER.value,
                FlowStep.ID_AND_PASSWORD.value,
                UiElementType.SCREEN.type,
            ).toMap(),
            false,
        )
    }
}
