/*
 * Called with the current plan charges, it builds two plan cards, premium first and basic second,
 * and passes them to the select-plan screen. Every string and price is resolved from the
 * provider's resources, with each charge formatted into its price text.
 */
package app.listener

import app.events3.PlanCharges
import com.att.mobilesecurity.R
import premium.provisioning.PlanType.BASIC
import premium.provisioning.PlanType.PREMIUM

/**
 * Builds plan items with received plan charges
 */
class PlanItemsBuilder(private val provider: PlanFeaturesProvider) : (PlanCharges) -> Unit {

    override fun invoke(planCharges: PlanCharges) {
        with(provider) {
            // This single flag picks both the premium description and the feature arrays, so US
            // and non-US text are never mixed in one card.
            val isUs = attSimQualifierGroup.isEnabled()
            val planCards = listOf(
                    SelectPlanItem(
                            PREMIUM,
                            R.string.plan_select_level_plus_title,
                            if (isUs) R.string.plan_select_level_plus_desc else R.string.plan_select_level_plus_desc_ca,
                            featuresFor(PREMIUM, isUs),
                            resources.getString(R.string.plan_select_plus_price, planCharges.premiumPlanCharge),
                            resources.getString(R.string.content_description_subscription_rate_per_month, planCharges.premiumPlanCharge)
                    ),
                    SelectPlanItem(
                            BASIC,
                            R.string.plan_select_level_basic_title,
                            null,
                            featuresFor(BASIC, isUs),
                            resources.getString(R.string.plan_select_basic_price, planCharges.basicPlanCharge),
                            resources.getString(R.string.plan_select_basic_price, planCharges.basicPlanCharge
                            ))
            )
            selectPlanScreen.onItemsReceived(planCards)
        }
    }
}
