/*
 * Runs onSettingsClick only when the action is NAVIGATE_TO_SETTINGS, then calls onComplete for
 * every action, settings or not.
 */
package onboarding2

class NavigateToSettingsAction(
    private val action: OnboardingError.ErrorAction,
    private val onSettingsClick: () -> Unit,
    private val onComplete: () -> Unit
) : () -> Unit {

    override fun invoke() {
        if (action == OnboardingError.ErrorAction.NAVIGATE_TO_SETTINGS) {
            onSettingsClick()
        }
        onComplete()
    }
}
