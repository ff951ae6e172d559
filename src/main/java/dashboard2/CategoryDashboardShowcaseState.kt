/*
 * Holds the on-screen bounds of three dashboard elements used for showcase highlights, each
 * defaulting to Rect.Zero.
 */
package dashboard2

import androidx.compose.ui.geometry.Rect

data class CategoryDashboardShowcaseState(
    val upButtonBounds: Rect = Rect.Zero,
    val spamCardBounds: Rect = Rect.Zero,
    val myIdentityCardBounds: Rect = Rect.Zero
)
