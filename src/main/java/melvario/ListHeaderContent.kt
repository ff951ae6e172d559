/*
 * Draws a list section header as one full-width line of text showing the header item's title, in
 * the theme's small title style.
 */
package melvario

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import app.ui2.Dimens

@Composable
fun ListHeaderContent(content: SpamTextListEntry.MelvaRioHeaderItem) {
    // The test tag lets UI tests find header rows, and the vertical padding spaces sections apart.
    Text(
        text = content.title,
        modifier = Modifier.fillMaxWidth()
            .testTag("HeaderListItemMelvaRioListScreen")
            .padding(vertical = Dimens.Dp12),
        style = MaterialTheme.typography.titleSmall
    )
}
