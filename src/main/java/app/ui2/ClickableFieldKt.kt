package app.ui2

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha

@Composable
fun ClickableField(
    modifier: Modifier = Modifier,
    onClick: () -> Unit,
    textField: @Composable () -> Unit
) {
    // Children stack in order, so the overlay added after textField lies on top and intercepts its
    // taps.
    Box(modifier = modifier) {
        textField()
        // Invisible overlay on top of the text field that receives the clicks
        Box(
            modifier = Modifier.matchParentSize()
                .alpha(0f)
                .clickable(onClick = onClick)
        )
    }
}
