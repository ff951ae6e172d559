/*
 * Holds the app's extra colors and one gradient brush next to the Material color scheme. As a data
 * class, two palettes compare equal when every field matches.
 */
package app.ui2

import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color

/**
 * copy() can build a variant palette that changes only the named fields.
 */
data class CustomColorsPalette(
    val warning: Color,
    val onWarning: Color,
    val passwordSliderBrush: Brush,
    val onBackgroundVariant: Color,
    val disableContainer: Color,
    val onDisableContainer: Color,
    val alertBackground: Color,
    val primaryVariant: Color,
    val onTertiaryContainerVariant: Color,
    val attBrandBlue30: Color,
    val attBrandBlue90: Color,
    val okColor: Color,
    val lighterGreen: Color,
    val lightestGreen: Color,
    val lighterYellow: Color,
    val lightestYellow: Color,
    val lightGreen: Color,
)
