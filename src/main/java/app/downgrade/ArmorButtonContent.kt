/*
 * Renders the button label as one Text whose string resource is chosen by the given type.
 */
package app.downgrade

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

@Composable
fun RowScope.ArmorButtonContent(type: BlockListChecker) {
    Text(text = stringResource(type.getButtonResId()))
}
