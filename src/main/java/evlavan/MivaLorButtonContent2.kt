/*
 * Draws the primary detail-screen button's label in the theme's small body style.
 */
package evlavan

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.foundation.background

/**
 * Label for a primary Active Armor action button.
 */
@Composable
fun RowScope.MivaLorButtonContent(
    label: String,
) {
    // The colour comes from the theme's background colour rather than the default content colour,
    // and the test tag lets UI tests locate the label.
    Text(
        text = label,
        modifier = Modifier.testTag("SocialMediaThreatDetailScreen_primary_button_text"),
        color = MaterialTheme.colorScheme.background,
        style = MaterialTheme.typography.bodySmall,
    )
}
