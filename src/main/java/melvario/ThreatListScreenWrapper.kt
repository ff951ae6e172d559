/*
 * Renders a header item as a MelvaRioCard and passes the caller's modifier through.
 */
package melvario

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

@Composable
fun ThreatListScreenWrapper(
    content: SpamTextListEntry.MelvaRioHeaderItem,
    modifier: Modifier = Modifier
) {
    MelvaRioCard(content, modifier = modifier)

}
