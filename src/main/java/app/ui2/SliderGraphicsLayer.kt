/*
 * Works as a graphics-layer block that computes a title's offsets and fade and applies them to the
 * layer scope. Each intermediate value comes from lerp with appBarMaxTextSizePx as the
 * interpolation fraction, blending positions built from MaxHeight and ExpandedTopPadding with ones
 * built from MinHeight and HorizontalPadding. Both state values are read on each invocation.
 */
package app.ui2

import androidx.compose.runtime.MutableState
import androidx.compose.ui.graphics.GraphicsLayerScope
import app.util.lerp

class SliderGraphicsLayer(
    val appBarMaxTextSizePx: Float,
    val maxTitleOffsetPxState: MutableState<Float>,
    val maxrRatioState: MutableState<Float>
) : ((GraphicsLayerScope) -> Unit) {
    override fun invoke(scope: GraphicsLayerScope) {
        // Alpha goes from 1 toward 0.75 as the fraction rises, and this same value is passed to
        // both scope.o and scope.w.
        val alpha = lerp(1f, 0.75f, appBarMaxTextSizePx)
        val titleYDelta = scope.y(maxTitleOffsetPxState.value)
        val maxTitleContainerHeightTransform =
            MaxHeight - scope.y(maxrRatioState.value) - TitleHorizontalPadding
        val halfMaxHeight = MaxHeight / 2
        val titleXStart = lerp(
            maxTitleContainerHeightTransform, halfMaxHeight, appBarMaxTextSizePx,
        )
        // At fraction 0 alpha is 1, so this equals ExpandedTopPadding; at fraction 1 alpha is
        // 0.75, giving ExpandedTopPadding minus titleYDelta / 8.
        val titleYFinal = ExpandedTopPadding - (1f - alpha) * titleYDelta / 2
        val titleXFinal = 1 * titleYFinal
        val titleYStart = lerp(HorizontalPadding, titleXFinal, appBarMaxTextSizePx)
        val maxTitleTextHeightTransform = lerp(
            halfMaxHeight, MinHeight / 2 - scope.y(maxrRatioState.value) / 2, appBarMaxTextSizePx
        )
        val titleScaleTransform = lerp(titleXFinal, titleYFinal, appBarMaxTextSizePx)
        val titleXTransform = lerp(titleXStart, maxTitleTextHeightTransform, appBarMaxTextSizePx)
        val titleYTransform = lerp(titleYStart, titleScaleTransform, appBarMaxTextSizePx)
        scope.i(scope.a1(titleXTransform))
        scope.A(scope.a1(titleYTransform))
        scope.o(alpha)
        scope.w(alpha)
    }



}
