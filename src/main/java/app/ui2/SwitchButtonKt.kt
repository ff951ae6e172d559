/*
 * Draws a custom toggle switch on a Canvas: a rounded track whose colour shows the state, and a
 * white thumb circle whose horizontal centre animates between the two ends. The caller owns the
 * checked value. A tap only reports the negated value through onCheckedChange, so the switch moves
 * only when the caller recomposes it with a new checked. Semantics give it Role.Switch and a
 * description built from the given text plus an on or off string.
 */
package app.ui2

import android.content.res.Resources
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.scale
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.role
import androidx.compose.ui.semantics.semantics
import com.att.mobilesecurity.R
import androidx.compose.foundation.layout.height
import androidx.compose.ui.graphics.Color

@Composable
fun SwitchButton(
    modifier: Modifier = Modifier,
    checked: Boolean,
    enabled: Boolean = true,
    testTag: String,
    contentDescription: String = stringResource(R.string.switch_button_description),
    onCheckedChange: ((Boolean) -> Unit) = SwitchButtonNoOp,
) {
    var isChecked by remember { mutableStateOf(checked) }
    var isEnabled by remember { mutableStateOf(enabled) }

    // These are overwritten on every composition so the remembered values always follow the
    // parameters. The click and draw lambdas read these states rather than the parameters.
    isChecked = checked
    isEnabled = enabled

    // A disabled switch is always drawn and announced as off, even when checked is true.
    val checkedState = if (enabled) {
        isChecked
    } else {
        false
    }

    val switchWidth = Dimens.Badge.Dp33
    val switchHeight = Dimens.Badge.Dp19
    val switchPadding = Dimens.Badge.Dp2
    // Corner radius in pixels: half of the switch height
    val switchCornerRadius = Resources.getSystem().displayMetrics.density * switchHeight.value / 2
    // The thumb radius leaves switchPadding between the thumb and the top and bottom edges: radius
    // = height / 2 - padding.
    val switchThumbRadius = switchHeight / 2 - switchPadding
    // This is the thumb centre's x in pixels, inset by the padding from the right end when on or
    // the left end when off. For example, with a 33 by 19 dp switch and 2 dp padding, the radius
    // is 7.5 dp, so the target is 23.5 dp when on and 9.5 dp when off, each times the density.
    val thumbTargetOffset = if (checkedState) {
        with(LocalDensity.current) { (switchWidth - switchThumbRadius - switchPadding).toPx() }
    } else {
        with(LocalDensity.current) { (switchThumbRadius + switchPadding).toPx() }
    }
    // The thumb animates towards each new target rather than jumping.
    val thumbOffset by animateFloatAsState(targetValue = thumbTargetOffset, label = "")
    val switchOnText = stringResource(R.string.switch_button_on)
    val switchOffText = stringResource(R.string.switch_button_off)
    val switchContentDescription = contentDescription
    val switchOnTrackColor = MaterialTheme.colorScheme.primary
    val switchOffTrackColor = MaterialTheme.colorScheme.onBackground
    val switchDisabledTrackColor = MaterialTheme.colorScheme.surfaceDim

    // The 1.5 scale enlarges only the drawing, not the measured size, so the visible switch
    // extends past its layout bounds.
    Canvas(
        modifier = modifier
            .semantics(
                mergeDescendants = false
            ) {
                // The two strings are joined directly, with no separator between them.
                this.contentDescription = if (checkedState) {
                    "$switchContentDescription$switchOnText"
                } else {
                    "$switchContentDescription$switchOffText"
                }
                role = Role.Switch
            }
            .testTag(testTag)
            .size(
                width = switchWidth,
                height = switchHeight
            )
            .scale(
                scaleX = 1.5f,
                scaleY = 1.5f
            )
            .clip(RoundedCornerShape(switchCornerRadius))
            .clickable {
                // A disabled switch ignores taps, and an enabled one never flips itself.
                if (isEnabled) {
                    onCheckedChange(!isChecked)
                }
            },
        onDraw = {
            val trackColor = if (!isEnabled) {
                // The disabled colour takes precedence over the checked state.
                switchDisabledTrackColor
            } else if (isChecked) {
                switchOnTrackColor
            } else {
                switchOffTrackColor
            }

            drawRoundRect(
                color = trackColor,
                cornerRadius = CornerRadius(switchCornerRadius, switchCornerRadius)
            )

            drawCircle(
                color = SwitchThumbColor,
                radius = switchThumbRadius.toPx(),
                center = Offset(thumbOffset, size.height / 2)
            )
        }
    )
}

/**
 * The thumb stays white in every state; only the track colour shows on, off and disabled.
 */
internal val SwitchThumbColor = Color.White
