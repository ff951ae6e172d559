/*
 * Picks the feature string arrays for each plan and holds the dependencies that PlanItemsBuilder
 * reads through with(provider): the US-qualifier group, the resources, and the screen that
 * receives the built items.
 */
package app.listener

import android.content.res.Resources
import app.events3.EventSource
import app.events3.PlanCharges
import com.att.mobilesecurity.R
import com.peltara.shaded.slf4j.Logger
import features.FeatureGroup
import premium.provisioning.PlanType
import premium.provisioning.PlanType.BASIC
import premium.provisioning.PlanType.PREMIUM
import rx.Scheduler

/**
 * Contains features of different plans
 */
class PlanFeaturesProvider(
        val ioScheduler: Scheduler,
        val computationScheduler: Scheduler,
        val attSimQualifierGroup: FeatureGroup,
        val selectPlanScreen: SelectPlanScreen,
        val resources: Resources,
        val planFeatures: EventSource<PlanCharges>,
        val logger: Logger) {

    val errorReporter: j11.b_2 = j11.e_2.a()

    /**
     * The region is chosen first and the plan second. US uses the base arrays and any other region
     * uses the "_ca" arrays. Each call reads the resource again and returns it as a fresh list.
     */
    fun featuresFor(planType: PlanType, isUs: Boolean): List<String> {
        val featuresArrayResId = when {
            isUs -> when (planType) {
                PREMIUM -> R.array.plan_select_level_plus_features
                BASIC -> R.array.plan_select_level_basic_features
            }
            else -> when (planType) {
                PREMIUM -> R.array.plan_select_level_plus_features_ca
                BASIC -> R.array.plan_select_level_basic_features_ca
            }
        }
        return resources.getStringArray(featuresArrayResId).toList()
    }
}
