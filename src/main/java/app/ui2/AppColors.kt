package app.ui2

import androidx.compose.ui.graphics.Color

/**
 * Fixed brand colours for controls that are styled outside the Material colour scheme.
 */
object AppColors {
    val primary = Color(0xFF0057B8)
    val accent = Color(0xFF0057B8)
    val text = Color(0xFF1E3239)
    val onBackground = Color(0xFF1E3239)
    val outline = Color(0xFF788488)
    val ButtonColor = Color(0xFF0057B8)
    val ButtonSecondaryColor = Color(0xFFFFFFFF)
}
