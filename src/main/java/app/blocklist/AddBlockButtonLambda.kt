/*
 * Wraps an add callback as RowScope content that draws an icon button with a test tag and the
 * shared add icon.
 */
package app.blocklist

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag

class AddBlockButtonLambda(@JvmField val onAddClick: () -> Unit) {
    @Composable
    operator fun RowScope.invoke() {
        IconButton(
            onClick = { onAddClick() },
            modifier = Modifier.testTag("BlockScreenAddIcon"),
            content = BlockListLambdas.addButtonIcon
        )
    }
}
