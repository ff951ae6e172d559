/*
 * Draws the secondary detail-screen button's label.
 */
package evlavan

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag

/**
 * Label for the secondary Active Armor action button.
 */
@Composable
fun RowScope.SecondaryArmorButtonContent(
    label: String,
) {
    // With no colour or style set, it inherits the ambient text defaults, and the test tag lets UI
    // tests find it.
    Text(
        text = label,
        modifier = Modifier.testTag("SocialMediaThreatDetailScreen_secondary_button_text"),
    )
}
