package app.ui2

import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBarScrollBehavior
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.graphics.TransformOrigin
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextOverflow

/**
 * A collapsing top bar's title: full size while the bar is expanded, shrinking to
 * collapsedTextScale of it as the bar collapses with the content's scroll.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun AppTopBarTitle(
    title: String,
    scrollBehavior: TopAppBarScrollBehavior,
    collapsedTextScale: Float,
    textStyle: TextStyle,
) {
    val scale = 1f - (1f - collapsedTextScale) * scrollBehavior.state.collapsedFraction
    Text(
        text = title,
        style = textStyle,
        maxLines = 1,
        overflow = TextOverflow.Ellipsis,
        modifier = Modifier.graphicsLayer {
            scaleX = scale
            scaleY = scale
            transformOrigin = TransformOrigin(0f, 0.5f)
        },
    )
}
