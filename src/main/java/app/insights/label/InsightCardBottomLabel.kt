/*
 * Shows a tick icon beside a "count item" label, showing one entry of the list at a time and
 * switching to the next every two seconds with a vertical slide. A LaunchedEffect drives an
 * Animatable pixel offset and the shown index together. The Row's measured height feeds back into
 * that effect as the start position for each incoming label. The effect restarts whenever that
 * height or the list changes.
 */
package app.insights.label

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.tween
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.IntOffset
import app.ui.effects.Image
import app.ui2.Dimens
import app.util.formatWithCommas
import com.att.mobilesecurity.R
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive

@Composable
fun InsightCardBottomLabel(texts: List<BottomLabelInfo>, modifier: Modifier = Modifier) {
    // An empty list renders nothing and starts no animation.
    if (texts.isNullOrEmpty()) {
        return
    }
    var showIndex by remember { mutableIntStateOf(0) }
    var tickWidth by remember { mutableIntStateOf(0) }
    // Starting 100 pixels down makes the first label slide up into place on the first run.
    val offsetVal = remember { Animatable(100f) }

    // Slides the current label out upwards, then brings the next one in from below.
    LaunchedEffect(tickWidth, texts) {
        offsetVal.animateTo(0f)
        while (isActive) {
            delay(2000)
            offsetVal.animateTo(-100f, tween(500))
            // Jumping to the measured row height places the next label just below the row before
            // it slides up.
            offsetVal.snapTo(tickWidth.toFloat())
            // The index wraps to the start, so with 3 labels it runs 0, 1, 2, 0.
            showIndex = if (showIndex < texts.size - 1) showIndex + 1 else 0
            offsetVal.animateTo(0f)
        }
    }
    // If the list shrinks while the index is past its end, nothing is drawn until the next cycle
    // wraps the index to 0.
    if (showIndex < texts.size) {
        val currentInfo = texts[showIndex]
        Row(
            modifier = modifier
                .fillMaxWidth()
                .onGloballyPositioned { size -> tickWidth = size.size.height },
            verticalAlignment = Alignment.Top
        ) {
            Image(
                painter = painterResource(id = R.drawable.ic_check_black),
                contentDescription = "Tick Image"
            )
            Text(
                modifier = Modifier
                    .weight(1f)
                    .align(Alignment.CenterVertically)
                    .padding(start = Dimens.Dp12)
                    .offset {
                        // Reading the offset inside the lambda applies each animation frame at
                        // layout time without rebuilding the text.
                        IntOffset(0, offsetVal.value.toInt())
                    },
                text = buildAnnotatedString {
                    val curCount = currentInfo.count
                    append(curCount.formatWithCommas())
                    addStyle(
                        style = SpanStyle(
                            fontWeight = FontWeight.Bold,
                        ),
                        start = 0,
                        end = curCount.toString().length
                    )
                    withStyle(
                        style = SpanStyle(
                            color = MaterialTheme.colorScheme.onSurfaceVariant,
                        ),
                    ) {
                        // The leading space separates the bold count from the item text, which
                        // uses the muted onSurfaceVariant colour.
                        append(" ${currentInfo.itemString}")
                    }
                },
                minLines = 2,
                style = MaterialTheme.typography.labelMedium.copy(
                    fontWeight = FontWeight.Medium,
                )
            )
        }
    }
}
