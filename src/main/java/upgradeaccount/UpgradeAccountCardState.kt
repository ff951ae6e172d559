/*
 * Immutable value bundling what the upgrade-account card shows, with generated equals and copy.
 */
package upgradeaccount

import app.events3.PlanCharges
import app.items.ItemBase

data class UpgradeAccountCardState(
        val isUpgradeAvailable: Boolean,
        val advancedPlanItems: List<ItemBase>,
        val planCharges: PlanCharges
)
