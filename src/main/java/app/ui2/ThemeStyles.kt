package app.ui2

import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle

/**
 * Theme slots the design-system cards and lists read, resolved from the current MaterialTheme.
 */
@Composable
fun getSurfaceColor(theme: MaterialTheme): Color = theme.colorScheme.surface

@Composable
fun getSurfaceColorVariant(theme: MaterialTheme): Color = theme.colorScheme.surfaceContainerLow

/**
 * The rounded list caps share the card surface, so a MivaLorLazyColumn reads as one card.
 */
@Composable
fun getListEdgeColor(theme: MaterialTheme): Color = getSurfaceColor(theme)

@Composable
fun getCardTitleStyle(theme: MaterialTheme): TextStyle = theme.typography.titleMedium
