/*
 * When invoked, counts the threats in each of five categories and sends the counts as string
 * attributes of a screen-view analytics event. The event has a fixed screen, step and element
 * type.
 */
package evlavan

import app.account.AppScreen
import app.account.FlowStep
import app.account.UiElementType
import app.analytics.events3.ScreenViewEventData

class ThreatCountsTrackingAction(private val viewModel: ThreatListViewModel) :
    () -> Unit {
    override fun invoke() {
        val viewModel = viewModel

        // Each category maps to groups of threats. A category's count is the sum of its group
        // sizes.
        val threatCountsMap = viewModel.threatsByCategory

        // Count inappropriate use threats
        var inappropriateUseCount = 0
        // If a category is missing or its groups are null, the forEach is skipped and the count
        // stays 0. Example: groups of sizes 2 and 3 give 5.
        threatCountsMap.value[ThreatCategory.InappropriateBehavior]?.values?.forEach { rawGroupedThreats ->
            inappropriateUseCount += rawGroupedThreats.size
        }

        // Count accountBehavior threats
        var accountBehaviorCount = 0
        threatCountsMap.value[ThreatCategory.AccountBehavior]?.values?.forEach { rawGroupedThreats ->
            accountBehaviorCount += rawGroupedThreats.size
        }

        // Count scamsCategory threats
        var scamsCategoryCount = 0
        threatCountsMap.value[ThreatCategory.ScamsCategory]?.values?.forEach { rawGroupedThreats ->
            scamsCategoryCount += rawGroupedThreats.size
        }

        // Count maliciousCategory threats
        var maliciousCategoryCount = 0
        threatCountsMap.value[ThreatCategory.MaliciousCategory]?.values?.forEach { rawGroupedThreats ->
            maliciousCategoryCount += rawGroupedThreats.size
        }

        // Count physicalCategory threats
        var physicalCategoryCount = 0
        threatCountsMap.value[ThreatCategory.PhysicalCategory]?.values?.forEach { rawGroupedThreats ->
            physicalCategoryCount += rawGroupedThreats.size
        }

        val telemetry = viewModel.telemetry
        val screen = AppScreen.SOCIAL_MEDIA_THREATS_LIST.value
        val step = FlowStep.ID_AND_PASSWORD.value
        val uiElementType = UiElementType.SCREEN.type
        // These key names are fixed. Each count is sent as a decimal string, for example "5", not
        // as a number.
        val additionalData = hashMapOf(
            "inappropriate_use.count" to inappropriateUseCount.toString(),
            "account_behavior.count" to accountBehaviorCount.toString(),
            "fraud_scams_and_piracy.count" to scamsCategoryCount.toString(),
            "malicious_links_and_files.count" to maliciousCategoryCount.toString(),
            "physical_and_travel_security.count" to physicalCategoryCount.toString()
        )
        val analyticsData = ScreenViewEventData(
            screen = screen,
            step = step,
            uiElementType = uiElementType,
            additionalData = additionalData
        ).toEventMap()
        // The screen name passed here is a literal and is separate from the screen value inside
        // analyticsData. The last argument is false.
        telemetry.analytics.trackScreen("Identity and Password Screen", analyticsData, false)
    }
}
