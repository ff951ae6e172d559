/*
 * Holds an immutable snapshot of the plan selection screen that the view model replaces through
 * copy. A null selectedPlanType means nothing is chosen; inEligibleBottomSheetData is filled only
 * by onResult.
 */
package app.selectplan

import app.events3.PlanCharges
import app.items.FreeFeatureItem
import app.items.InEligibleBottomSheetData
import app.items.ItemBase
import premium.provisioning.PlanType

data class SelectPlanScreenUiState(

    val selectedPlanType: PlanType?,
    val planCharges: PlanCharges,
    val freePlanItems: List<FreeFeatureItem>,
    val advancedPlanItems: List<ItemBase>,
    val showProgress: Boolean,
    val inEligibleBottomSheetData: InEligibleBottomSheetData?
)
