/*
 * Handles the launch response of the store purchase flow. It reports a "Modal" screen-view for the
 * compare-plan upsell, with fixed product attributes plus the country and the plan price. It then
 * tracks the response code's status string and releases the presenter's launch subscription.
 */
package app.billing

import app.account.AppScreen
import app.account.FlowStep
import app.account.UiElementType
import app.analytics.AnalyticsEvent
import app.analytics.events3.ScreenViewEventData
import android.telephony.TelephonyManager
import billing.BillingResponseCode

class LaunchCallbackResponse(
    val owner: ProvisioningPresenter,
    val premiumPlanCharges: String
) : (Int) -> Unit {

    override fun invoke(code: Int) {

        val presenter = this.owner
        val event = presenter.planPurchaseScreenViewEvent
        val value = AppScreen.COMPARE_PLAN.value
        val type = UiElementType.MODAL.type
        val value1 = FlowStep.UPSELL.value
        // The !! makes a missing TelephonyManager throw here, before any event is tracked.
        val carrier = presenter.activity.getSystemService(TelephonyManager::class.java)!!
        val networkCountryIso = carrier.networkCountryIso
        // Apart from country_region and price, every attribute is a fixed string, and the "null"
        // entries are sent as that four-letter text.
        val map = HashMap<String, String>()
        map.put("app_store", "android")
        map.put("productId", "lookout_life")
        map.put("base_plan_id", "null")
        map.put("base_plan_type", "auto renewing|prepaid")
        map.put("billing_period_duration", "month")
        // The SIM's country, else the network's.
        val simCountryIso = carrier.simCountryIso.ifEmpty { networkCountryIso }
        map.put("country_region", simCountryIso)
        map.put("price", premiumPlanCharges)

        map.put("currency", "$")

        map.put("offer_ids", "null")
        val map1 = ScreenViewEventData(
            value, value1, type, elementName = "google purchase modal", additionalAttributes = map
        ).toMap()
        event.analytics.trackEventWithOptions("Modal", map1, false)
        presenter.logger.info("Prov-GIAB Response: $code")
        // The raw Int is mapped through BillingResponseCode.valueOf, so the Status property
        // carries its stringValue rather than the number.
        val stringValue = BillingResponseCode.valueOf(code).stringValue
        val builder = AnalyticsEvent.builder()
        builder.setType(AnalyticsEvent.EventType2.EVENT)
        builder.name = "GIAB: Screen Launch Callback Response"
        builder.setProperty("Status", stringValue)
        presenter.analytics.track(builder.build())
        // Clearing launchSubscription after a response releases the launch chain that
        // UpgradeFlowStarter stored and leaves the field null.
        val subscription = presenter.launchSubscription
        if (subscription != null) {
            subscription.unsubscribe()
            presenter.launchSubscription = null
        }
    }
}
