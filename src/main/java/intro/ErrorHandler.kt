/*
 * Passes each onboarding error straight to the view model's setError, so it becomes the screen's
 * current error.
 */
package intro

import onboarding2.OnboardingError

class ErrorHandler(private val viewModel: IntroViewModel) : (OnboardingError) -> Unit {
    override operator fun invoke(onboardingError: OnboardingError) {
        viewModel.setError(onboardingError)
    }
}
