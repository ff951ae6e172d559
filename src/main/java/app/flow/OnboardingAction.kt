/*
 * Defines the onboarding outcomes: move on with a phone number, or dismiss.
 */
package app.flow

import app.network.viewmodel.NetworkStateCallback

sealed class OnboardingAction : NetworkStateCallback {
    data class NavigateNext(val phoneNumber: String) : OnboardingAction()
    object Dismiss : OnboardingAction()
}
