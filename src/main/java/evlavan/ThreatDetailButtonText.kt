/*
 * Renders button label text inside a Row. The fixed test tag lets UI tests find the second text of
 * the bottom sheet button on the threat detail screen.
 */
package evlavan

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag

@Composable
fun RowScope.ThreatDetailButtonText(text: String) {
    Text(
        text = text,
        modifier = Modifier.testTag(
            "SocialMediaThreatDetailScreen_BottomSheet_button_second_text"
        ))
}
