package theme

import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.ReadOnlyComposable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight

/*
 * Named colours and text styles of the app theme, read from the current MaterialTheme so they
 * follow ThemedContent.
 */

val MaterialTheme.headlineTextStyle: TextStyle
    @Composable @ReadOnlyComposable get() = typography.titleLarge

val MaterialTheme.labelTextStyle: TextStyle
    @Composable @ReadOnlyComposable get() = typography.labelLarge

val MaterialTheme.cardTitleStyle: TextStyle
    @Composable @ReadOnlyComposable get() = typography.titleMedium

val MaterialTheme.surfaceColorVariant: Color
    @Composable @ReadOnlyComposable get() = colorScheme.surfaceContainerLow

/**
 * The rounded list caps share the card surface, so a list of cards reads as one card.
 */
val MaterialTheme.listEdgeColor: Color
    @Composable @ReadOnlyComposable get() = surfaceColor

val MaterialTheme.screenBackgroundColor: Color
    @Composable @ReadOnlyComposable get() = colorScheme.background

val MaterialTheme.backgroundColor: Color
    @Composable @ReadOnlyComposable get() = colorScheme.background

val MaterialTheme.primaryColor: Color
    @Composable @ReadOnlyComposable get() = colorScheme.primary

val MaterialTheme.surfaceColor: Color
    @Composable @ReadOnlyComposable get() = colorScheme.surface

val MaterialTheme.cardBackgroundColor: Color
    @Composable @ReadOnlyComposable get() = colorScheme.surface

val MaterialTheme.highlightColor: Color
    @Composable @ReadOnlyComposable get() = colorScheme.primaryContainer

val MaterialTheme.titleTextStyle: TextStyle
    @Composable @ReadOnlyComposable get() = typography.titleMedium

val MaterialTheme.sheetTitleStyle: TextStyle
    @Composable @ReadOnlyComposable get() = typography.titleLarge

val MaterialTheme.bodyTextStyle: TextStyle
    @Composable @ReadOnlyComposable get() = typography.bodyLarge

val MaterialTheme.captionTextStyle: TextStyle
    @Composable @ReadOnlyComposable get() = typography.bodySmall

/**
 * Button labels are medium weight, on both filled and text buttons.
 */
val MaterialTheme.buttonTextStyle: TextStyle
    @Composable @ReadOnlyComposable get() = typography.labelLarge.copy(fontWeight = FontWeight.Medium)

val MaterialTheme.buttonLabelStyle: TextStyle
    @Composable @ReadOnlyComposable get() = buttonTextStyle

val MaterialTheme.textButtonTextStyle: TextStyle
    @Composable @ReadOnlyComposable get() = buttonTextStyle

val MaterialTheme.titleTextColor: Color
    @Composable @ReadOnlyComposable get() = colorScheme.onBackground

val MaterialTheme.descriptionTextColor: Color
    @Composable @ReadOnlyComposable get() = colorScheme.onSurfaceVariant

/**
 * The rounded panel that holds a group of cards, such as the quick survey's options.
 */
val MaterialTheme.containerBackground: Color
    @Composable @ReadOnlyComposable get() = colorScheme.surfaceContainer

/**
 * The small rounded box behind a card's icon.
 */
val MaterialTheme.iconBackground: Color
    @Composable @ReadOnlyComposable get() = colorScheme.secondaryContainer
