/*
 * Holds the arguments for SheetContent in an object that is itself a composable function, so it
 * can be passed where a no-argument composable is expected; invoking it calls SheetContent with
 * the same values in constructor order.
 */
package onboarding2

import androidx.compose.runtime.Composable

class ScreenContent(
    private val icon: Int?,
    private val style: Int,
    private val label: String,
    private val size: Int,
    private val state: OnboardingError.ErrorAction,
    private val onPrimaryClick: () -> Unit,
    private val onSecondaryClick: () -> Unit,
    private val contentDescription: String
) : @Composable () -> Unit {

    @Composable
    override fun invoke() {
        SheetContent(
            icon,
            style,
            label,
            size,
            state,
            onPrimaryClick,
            onSecondaryClick,
            contentDescription
        )
    }
}
