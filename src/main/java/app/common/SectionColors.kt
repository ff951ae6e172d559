package app.common

import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

/**
 * Background of the section that holds a screen's closing action, set apart from the scrolling
 * content above it.
 */
@Composable
fun manageSectionColor(theme: MaterialTheme): Color = theme.colorScheme.surface

/**
 * Background of one row in a list card, a step above the card's own colour.
 */
@Composable
fun permissionRowColor(theme: MaterialTheme): Color = theme.colorScheme.surfaceContainerHigh
