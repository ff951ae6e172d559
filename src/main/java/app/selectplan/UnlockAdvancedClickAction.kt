/*
 * Handles the continue tap by sending an upsell click event and then handing the selected plan to
 * the registration manager, finishing directly when both feature groups are enabled and starting
 * otherwise.
 */
package app.selectplan

import app.account.AppScreen

class UnlockAdvancedClickAction(val receiver: SelectPlanViewModel) : () -> Unit {

    override fun invoke() {

        receiver.run {
            provisionClickEvent.sendUpsellEvent(
                appScreen = AppScreen.PLAN_SELECTION,
                cta = "Continue"
            )
            if (attSimGroup.isEnabled() && snapAuthenticationGroup.isEnabled()) {
                provisioningStateStore.setLevel(1)
                // Passes the view model, which implements RegistrationSdkCallbacks; the selected
                // plan is still null if no plan was chosen.
                mivaLorAppRegistrationManager.onFinished(this, uiState.value.selectedPlanType)
            } else {
                mivaLorAppRegistrationManager.onStarted(this, uiState.value.selectedPlanType)
            }
        }
    }
}
