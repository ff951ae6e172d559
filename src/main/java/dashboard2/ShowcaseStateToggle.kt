package dashboard2

import androidx.compose.runtime.MutableState

/**
 * Advances the showcase: from the up button to the spam card,
 * and hides it after the spam card.
 *
 * @param currentAction MutableState tracking the currently highlighted target
 */
class ShowcaseStateToggle(val currentAction: MutableState<NavigationAction?>) : () -> Unit {
    override fun invoke() {
        // Any value other than UP_BUTTON, including null, becomes null. The sequence is UP_BUTTON,
        // then SPAM, then hidden.
        currentAction.value = if (currentAction.value == NavigationAction.UP_BUTTON) {
            // Currently showing the up button, switch to spam card
            NavigationAction.SPAM
        } else {
            // Hide the showcase
            null
        }
    }
}
