/*
 * Draws one grid cell: an image resource at a fixed size, with a string resource centred below it,
 * spaced by Dimens.smallSpacing. The caller's modifier is applied first and the test tag is added
 * after it, so size and placement stay with the caller.
 */
package components

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import app.ui2.Dimens

/**
 * One feature of a feature grid: its icon above its name, centred; [testTag] tags the item.
 */
@Composable
fun FeatureItem(
    @DrawableRes iconRes: Int,
    @StringRes text: Int,
    modifier: Modifier = Modifier,
    testTag: String = "",
) {
    Column(
        modifier.testTag(testTag),
        verticalArrangement = Arrangement.spacedBy(Dimens.smallSpacing),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // A null contentDescription marks the icon as decorative, so screen readers announce only
        // the label below it.
        Image(painterResource(iconRes), contentDescription = null, modifier = Modifier.size(Dimens.iconSize))
        // The padding keeps wrapped names off the cell edges, and the centre alignment applies to
        // every wrapped line.
        Text(
            text = stringResource(text),
            modifier = Modifier.padding(horizontal = Dimens.smallSpacing),
            color = MaterialTheme.colorScheme.onBackground,
            textAlign = TextAlign.Center,
            style = MaterialTheme.typography.bodyMedium,
        )
    }
}
