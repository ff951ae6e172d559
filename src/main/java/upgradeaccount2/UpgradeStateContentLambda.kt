/*
 * A callable composable object that renders PlanItem for the ItemBase it was built with.
 */
package upgradeaccount2

import androidx.compose.runtime.Composable
import app.items.ItemBase

internal class UpgradeStateContentLambda(
    private val state: ItemBase
) {

    @Composable
    operator fun invoke() {
        PlanItem(state)
    }

}
