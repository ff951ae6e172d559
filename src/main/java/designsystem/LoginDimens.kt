package designsystem

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

// Spacing of the vault unlock form that the design system's Dimens does not hold.
val ContentPadding: Dp = 16.dp
val ContentBottomPadding: Dp = 16.dp
val BiometricButtonBottomSpacing: Dp = 16.dp
