/*
 * Renders a decorative arrow icon tagged for UI tests.
 */
package app.calls.dashboard

import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import app.icons.ArrowVectors

object ArrowIcon {

    /**
     * Draws an arrow icon tagged with the given test tag.
     */
    @Composable
    fun drawArrowIcon(testTag: String) {
        // A null content description makes accessibility services skip the icon; a tag of Call
        // becomes CallArrowIcon.
        Icon(
            imageVector = ArrowVectors.arrow(),
            contentDescription = null,
            modifier = Modifier.testTag(testTag + "ArrowIcon")
        )
    }
}
