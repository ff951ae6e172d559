/*
 * Logs that the operating system's biometric login permission dialog was shown over the biometrics
 * primer screen in the ID and password flow.
 */
package app.biometric

import app.account.AppScreen
import app.account.FlowStep
import app.account.UiElementType
import app.analytics4.ModalEventData
import app.masterkey.setup.MasterKeySetupViewModel

class OsPermissionRequestEvent(private val _viewModel: MasterKeySetupViewModel) : kotlin.jvm.functions.Function0<Unit> {
    override fun invoke() {
        // The modal is identified by the fixed text "os biometric login permission request", and
        // the data is converted with toAnalyticsMap before sending.
        _viewModel.biometricEnableEvent.analytics.trackModal(
            ModalEventData(
                AppScreen.ENABLE_BIOMETRICS_PRIMER.value,
                FlowStep.ID_AND_PASSWORD.value,
                UiElementType.MODAL.type,
                "os biometric login permission request",
            ).toAnalyticsMap(),
        )
    }
}
