/*
 * Fills a Compose InspectorInfo with the enabled flag and interaction source under fixed property
 * names, so inspection tools can display both values.
 */
package app.ui.effects

import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.ui.platform.InspectorInfo

class EnabledInspectorLambda(
    val enabled: Boolean,
    val interactionSource: MutableInteractionSource?
) : Function1<InspectorInfo, Unit> {
    override fun invoke(info: InspectorInfo) {
        info.properties["enabled"] = enabled
        info.properties["interactionSource"] = interactionSource
    }
}
