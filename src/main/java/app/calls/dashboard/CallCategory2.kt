/*
 * Wraps a call category with display strings resolved from Android resources when it is
 * constructed. The secondary constructor picks a localized name by category id and falls back to
 * the category's own description. It looks up both status labels through StatusLabel and adds a
 * hint only for political categories.
 */
package app.calls.dashboard

import android.content.Context
import com.peltara.plugin.att.hiya.calls.internal.data.HiyaCallCategory
import com.peltara.plugin.att.hiya.calls.internal.data.HiyaCallCategoryId

data class CallCategory2(
    val category: HiyaCallCategory,
    val formattedCategoryName: String,
    val formattedStatusName: String,
    val formattedCollapsedStatusName: String,
    val formattedCategoryHint: String?
) {
    /**
     * For example, a POLITICAL category gets the political name and the political hint, while a
     * SURVEY category gets the survey routing string and a null hint.
     */
    constructor(context: Context, original: HiyaCallCategory) : this(
        original,
        when (original.categoryId) {
            HiyaCallCategoryId.SPAM_RISK_GENERAL ->
                context.getString(com.att.mobilesecurity.R.string.calls_network_call_preferences_spam_risk_calls_general)
            HiyaCallCategoryId.SPAM_RISK_NONPROFITS ->
                context.getString(com.att.mobilesecurity.R.string.calls_network_call_preferences_spam_risk_calls_nonprofits)
            HiyaCallCategoryId.SURVEY ->
                context.getString(com.att.mobilesecurity.R.string.spam_calls_routing_survey_category)
            HiyaCallCategoryId.FRAUD_RISKS ->
                context.getString(com.att.mobilesecurity.R.string.calls_network_call_preferences_fraud_risks)
            HiyaCallCategoryId.POLITICAL ->
                context.getString(com.att.mobilesecurity.R.string.calls_network_call_preferences_spam_risk_calls_political)
            HiyaCallCategoryId.PRIVATE_CALLERS ->
                context.getString(com.att.mobilesecurity.R.string.calls_network_call_preferences_private_callers)
            else -> original.description
        },
        context.getString(StatusLabel.values().first { it.value == original.status }.statusTextRes),
        context.getString(StatusLabel.values().first { it.value == original.status }.statusTextCollapsedRes),
        if (original.categoryId == HiyaCallCategoryId.POLITICAL)
            context.getString(com.att.mobilesecurity.R.string.calls_network_call_preferences_spam_risk_calls_political_hint)
        else null
    )

    /**
     * Overrides the data class output, printing the class name as CallCategory and the category
     * under the key value.
     */
    override fun toString(): String =
        "CallCategory(value=$category, formattedCategoryName=$formattedCategoryName, " +
            "formattedStatusName=$formattedStatusName, " +
            "formattedCollapsedStatusName=$formattedCollapsedStatusName, " +
            "formattedCategoryHint=$formattedCategoryHint)"
}
