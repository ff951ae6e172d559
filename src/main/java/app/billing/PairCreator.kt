/*
 * Pairs the plan charges with the optional billing entry in an android.util.Pair, the input
 * UpgradeFlowStarter takes; a null entry stays null.
 */
package app.billing

import android.util.Pair
import app.events3.PlanCharges
import billing2.BillingHistoryEntry

object PairCreator : (PlanCharges, BillingHistoryEntry?) -> Pair<PlanCharges, BillingHistoryEntry?> {

    override fun invoke(
        charges: PlanCharges,
        entry: BillingHistoryEntry?
    ): Pair<PlanCharges, BillingHistoryEntry?> {
        return Pair.create(charges, entry)
    }
}
