/*
 * Shows the insight screen's toolbar title, whose opacity follows the scroll position.
 */
package insight

import alerts.bannerAlpha
import androidx.compose.foundation.ScrollState
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import com.att.mobilesecurity.R

@Composable
fun InsightToolbarTitle(toolBarHeightDp: Float, scrollState: ScrollState) {
	// The alpha comes from bannerAlpha, which receives the current scroll offset in pixels
	// together with the toolbar height, and is passed to applyAlpha.
	Text(
		text = stringResource(id = R.string.insight_screen_toolbar_title),
		modifier = Modifier
			.testTag("InsightScreenToolBarTitle")
			.applyAlpha(bannerAlpha(scrollState.value, toolBarHeightDp)),
		color = MaterialTheme.colorScheme.onSurface,
		style = MaterialTheme.getLabelTextStyle()
	)
}
