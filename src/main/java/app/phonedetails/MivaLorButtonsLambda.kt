/*
 * Composable function object that renders BreachRiskSteps, passing its stored click callback
 * through.
 */
package app.phonedetails

import androidx.compose.runtime.Composable

private class MivaLorButtonsLambda(
    private val onClick: () -> Unit,
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        BreachRiskSteps(onClick = onClick)
    }
}
