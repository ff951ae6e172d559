package designsystem

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

// Spacing of the threat lists that the design system's Dimens does not hold.
val emptyStateVerticalPadding: Dp = 24.dp
val initialContainerWidth: Dp = 0.dp
val listHorizontalPadding: Dp = 16.dp
val trailingIconSpacing: Dp = 8.dp
