/*
 * Wraps the Material3 slider with keyboard stepping, a spoken value description and a row of min,
 * current and max number labels beneath it. Slider keeps an integer copy of the value in
 * remembered state. Pointer changes (through changeValue) and key presses write that copy, and the
 * semantics block reads it to build the description string. Key handling bypasses the Material
 * slider, so it calls onValueChange and onValueChangeFinished itself. SliderLabels measures its
 * three SliderValueText children by layout id and hands the computed x offsets to LabelLayoutBlock
 * for placement.
 */
package app.ui2

import androidx.annotation.StringRes
import androidx.compose.foundation.focusable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.d
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Slider as MaterialSlider
import androidx.compose.material3.SliderColors
import androidx.compose.material3.SliderDefaults
import androidx.compose.material3.SliderState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.input.key.Key
import androidx.compose.ui.input.key.KeyEvent
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.b
import androidx.compose.ui.input.key.type
import androidx.compose.ui.layout.Layout
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.layout.layoutId
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.semantics.g
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.font.FontWeight
import kotlin.math.roundToInt
import kotlin.ranges.ClosedFloatingPointRange

/**
 * With this default range the integer copy of the value can only be 0 or 1, since rounding and
 * single steps stay inside 0..1.
 */
val DefaultRange = 0.0f..1.0f

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun Slider(
    value: Float,
    onValueChange: (Float) -> Unit,
    testTag: String,
    modifier: Modifier = Modifier,
    @StringRes valueDescriptionResId: Int,
    enabled: Boolean = true,
    onValueChangeFinished: (() -> Unit)? = null,
    colors: SliderColors = SliderDefaults.colors(),
    interactionSource: MutableInteractionSource = remember { MutableInteractionSource() },
    steps: Int = 0,
    thumb: @Composable (SliderState) -> Unit = {
        AppSliderDefaults.Thumb(interactionSource = interactionSource, enabled = enabled)
    },
    track: @Composable (SliderState) -> Unit = { sliderState ->
        SliderDefaults.Track(sliderState = sliderState, colors = colors, enabled = enabled)
    },
    valueRange: ClosedFloatingPointRange<Float> = DefaultRange) {
    // Captured here because the semantics block below is not composable and cannot read
    // LocalContext itself.
    val context = LocalContext.current
    val focusRequester = remember { FocusRequester() }
    // Integer copy of the value, seeded once by rounding (2.6 gives 3). It is remembered without a
    // key, so after that only changeValue and the key handler update it.
    val currentValue = remember { mutableIntStateOf(value.roundToInt()) }
    // Rounds into the integer copy but forwards the unrounded float, so a drag to 3.4 stores 3
    // while the caller still receives 3.4.
    val changeValue = remember<(Float) -> Unit>(currentValue, onValueChange) {
        {
            currentValue.intValue = it.roundToInt()
            onValueChange(it)
        }
    }
    // Focus and key handling sit on the slider node itself, so key events reach the handler below;
    // testTag lets tests find this node.
    val sliderModifier = Modifier.d(1.0f).testTag(testTag).focusRequester(focusRequester)
        .focusable(enabled = true, interactionSource = null)
        .b(remember(currentValue, valueRange, onValueChange, onValueChangeFinished) {
            // Returns true only when a step was applied, which marks the event as consumed; false
            // lets it pass on to other handlers.
            onKey@{ keyEvent: KeyEvent ->
                val e = keyEvent.nativeKeyEvent
                // Events of any other type are passed on untouched.
                if (keyEvent.type != KeyEventType.c)
                    return@onKey false
                // Arrow-like keys step the value by one within the range
                val key = Key(e.keyCode)
                if (key == Key.f) {
                    // With range 0..10 and a current value of 5, this becomes 4, is reported as
                    // 4.0, and the change is finished at once because there is no drag to end. At
                    // 0 nothing changes and the key is not consumed.
                    if (currentValue.intValue > valueRange.start) {
                        // The step is done in Float so it can be clamped against the Float range
                        // bound before it is truncated back to Int.
                        currentValue.intValue = (currentValue.intValue - 1.0f).coerceAtLeast(valueRange.start).toInt()
                        onValueChange(currentValue.intValue.toFloat())
                        onValueChangeFinished?.invoke()
                        true
                    } else {
                        false
                    }
                } else if (key == Key.g) {
                    // Mirrors the decrease branch at the upper bound: in 0..10, 9 becomes 10, and
                    // at 10 the key is left unconsumed.
                    if (currentValue.intValue < valueRange.endInclusive) {
                        currentValue.intValue = (currentValue.intValue + 1.0f).coerceAtMost(valueRange.endInclusive).toInt()
                        onValueChange(currentValue.intValue.toFloat())
                        onValueChangeFinished?.invoke()
                        true
                    } else {
                        false
                    }
                } else {
                    false
                }
            }
        })
        .semantics(mergeDescendants = false) {
            // Resolved each time semantics are computed, with the integer copy as the format
            // argument, so the description follows both drags and key steps.
            val value = context.getString(valueDescriptionResId, currentValue.intValue)
            g(value)
        }
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Shows the caller's raw value, while its changes pass through changeValue to keep the
        // integer copy in step.
        MaterialSlider(
            value = value,
            onValueChange = changeValue,
            modifier = sliderModifier,
            enabled = enabled,
            onValueChangeFinished = onValueChangeFinished,
            colors = colors,
            interactionSource = interactionSource,
            steps = steps,
            thumb = thumb,
            track = track,
            valueRange = valueRange
        )
        // The labels use the float value rather than the integer copy, and their test tags take
        // the slider's testTag as a prefix.
        SliderLabels(
            value = value,
            valueRange = valueRange,
            testTag = testTag,
            modifier = Modifier.d(1.0f).padding(horizontal = Dimens.sliderLabelsPadding),
        )
    }
}

/**
 * Lays out the minimum, current and maximum values in one row. The row is as wide as the incoming
 * maximum width and as tall as the tallest label.
 */
@Composable
fun SliderLabels(
    value: Float,
    valueRange: ClosedFloatingPointRange<Float>,
    testTag: String,
    modifier: Modifier = Modifier) {
    Layout(
        content = {
            SliderValueText(
                value = valueRange.start,
                modifier = Modifier.layoutId(ScaleLevel.MIN).testTag(testTag + "ValuesMin"),
            )
            SliderValueText(
                value = value,
                modifier = Modifier.layoutId(ScaleLevel.CURRENT).testTag(testTag + "ValuesCurrent"),
            )
            SliderValueText(
                value = valueRange.endInclusive,
                modifier = Modifier.layoutId(ScaleLevel.MAX).testTag(testTag + "ValuesMax"),
            )
        },
        modifier = modifier,
        measurePolicy = remember(valueRange, value) {
            // Each child is measured with minWidth 0 so it keeps its natural text width instead of
            // being stretched to the row's minimum width.
            MeasurePolicy { measurables, constraints ->
                val wrapWidthConstraints = constraints.copy(minWidth = 0)
                // first throws if no child has the id, and the content above supplies all three.
                val minLabelPlaceable = measurables.first { it.layoutId == ScaleLevel.MIN }
                    .measure(wrapWidthConstraints)
                val currentLabelPlaceable = measurables.first { it.layoutId == ScaleLevel.CURRENT }
                    .measure(wrapWidthConstraints)
                val maxLabelPlaceable = measurables.first { it.layoutId == ScaleLevel.MAX }
                    .measure(wrapWidthConstraints)
                val totalWidth = constraints.maxWidth
                val totalHeight = listOf(minLabelPlaceable, currentLabelPlaceable, maxLabelPlaceable)
                    .maxByOrNull { it.height }?.height ?: 0
                // Right-aligns the max label: a row width of 200 with a label width of 30 gives x
                // 170.
                val maxLabelX = (totalWidth - maxLabelPlaceable.width)
                val currentLabelWidth = currentLabelPlaceable.width
                val minRange = valueRange.start
                val maxRange = valueRange.endInclusive
                // Fraction of the range covered by the value. In range 0..10, a value of 4 gives
                // 0.4, and out-of-range values are clamped first.
                val progress = (value.coerceIn(minRange, maxRange).minus(minRange)).let {
                    val denominator = maxRange - minRange
                    // A zero-width range would divide by zero, so progress falls back to 0 and the
                    // label goes to the left edge.
                    if (denominator == 0.0f) 0.0f else it / denominator
                }.coerceIn(0.0f, 1.0f)
                // Center the current value label over the thumb position, kept inside the row
                val currentLabelPos = (totalWidth * progress).roundToInt() - (currentLabelWidth / 2.0f).roundToInt()
                // With width 200 and label width 20, progress 0.4 gives 80 - 10 = 70, while
                // progress 1 gives 190, which is clamped to 180 so the label stays inside the row.
                val currentLabelX = currentLabelPos.coerceAtLeast(0).coerceAtMost(totalWidth - currentLabelWidth)
                // All labels sit at y 0, and LabelLayoutBlock performs the placement in this
                // placement scope.
                layout(totalWidth, totalHeight) {
                    LabelLayoutBlock(minLabelPlaceable, maxLabelPlaceable, maxLabelX, currentLabelPlaceable, currentLabelX).invoke(this)
                }
            }
        })
}

/**
 * Formats the value with no decimals, so 4.6 shows as 5.
 */
@Composable
fun SliderValueText(
    value: Float,
    modifier: Modifier = Modifier,
) {
    Text(
        text = "%.0f".format(value),
        modifier = modifier,
        fontWeight = FontWeight.l,
        style = MaterialTheme.typography.bodyMedium,
    )
}
