package app.warning

import alerts.ResolvableText
import com.att.mobilesecurity.R

/**
 * Maps the stored fields onto FeatureWarning. The subtitle is returned as iconSource and
 * contentDescriptionRes as descriptionRes; each subtype has a fixed name as its key, so the key
 * stays the same when the count changes.
 */
sealed class FeatureWarningItem(
    open val state: MightLoseUiState,
    private val title: ResolvableText.StringValue,
    private val subtitle: ResolvableText.Formatted,
    private val iconRes2: Int,
    private val contentDescriptionRes: Int,
    private val name: String
) : FeatureWarning(title, subtitle, iconRes2, contentDescriptionRes, name) {

    /**
     * The title is the Finished count string, and any other state shows "0". As a data class its
     * equality includes state, so a new count gives an unequal item.
     */
    data class ServicesMonitoring(override val state: MightLoseUiState) : FeatureWarningItem(
        state = state,
        title = when (state) {
            is MightLoseUiState.Finished -> ResolvableText.StringValue(state.title)
            else -> ResolvableText.StringValue("0")
        },
        subtitle = ResolvableText.Formatted(R.string.might_lose_services_monitoring_subtitle),
        iconRes2 = R.drawable.might_lose_feature_services_monitoring_icon,
        contentDescriptionRes = R.string.might_lose_services_monitoring_content_description,
        name = "ServicesMonitoring"
    )

    /**
     * Follows the same title rule as ServicesMonitoring, for the added-document count.
     */
    data class MonitoredIdAndPass(override val state: MightLoseUiState) : FeatureWarningItem(
        state = state,
        title = when (state) {
            is MightLoseUiState.Finished -> ResolvableText.StringValue(state.title)
            else -> ResolvableText.StringValue("0")
        },
        subtitle = ResolvableText.Formatted(R.string.might_lose_monitored_id_and_pass_subtitle),
        iconRes2 = R.drawable.might_lose_feature_monitored_id_and_pass_icon,
        contentDescriptionRes = R.string.might_lose_monitored_id_and_pass_content_description,
        name = "MonitoredIdAndPass"
    )
}
