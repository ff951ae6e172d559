package app.animation

import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight

/**
 * The app's text styles and text colours, taken from the current MaterialTheme: headings, body
 * sizes, and the colours of titles, text and darker (emphasised) text.
 */
object AppTypography {
    @Composable
    fun getH1Bold(): TextStyle = MaterialTheme.typography.headlineMedium.copy(fontWeight = FontWeight.Bold)

    @Composable
    fun getBodyMediumRegular(): TextStyle = MaterialTheme.typography.bodyMedium.copy(fontWeight = FontWeight.Normal)

    @Composable
    fun getBodyXSmallRegular(): TextStyle = MaterialTheme.typography.bodySmall.copy(fontWeight = FontWeight.Normal)

    @Composable
    fun titleColor(): Color = MaterialTheme.colorScheme.onSurface

    @Composable
    fun textColor(): Color = MaterialTheme.colorScheme.onSurfaceVariant

    @Composable
    fun textColorDark(): Color = MaterialTheme.colorScheme.onBackground
}
