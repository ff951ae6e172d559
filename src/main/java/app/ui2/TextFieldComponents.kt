/*
 * Builds a single-line text field on BasicTextField with a Material3 decoration, plus the arrow
 * icon it shows at the end. LabeledTextField shares one interaction source between the field and
 * its decoration box. It passes each edit through StringLimits when maxLength is set, then hands
 * the result to the caller. DropdownArrow only reflects the expanded flag it is given, and the
 * field never changes that flag itself. The caller must also write each new text back through
 * value.
 */
package app.ui2

import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.d
import androidx.compose.foundation.layout.e
import androidx.compose.foundation.layout.l
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.unit.dp
import com.att.mobilesecurity.R
import strings.StringLimits

/**
 * Single-line text field with a label, a drop-down arrow as trailing icon and,
 * when [error] is not empty, an error line below it.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun LabeledTextField(
    modifier: Modifier = Modifier,
    value: String,
    label: String,
    error: String = "",
    maxLength: Int? = null,
    onValueChange: (String) -> Unit = EmptyStringHandler,
    testTag : String,
    readOnly: Boolean = false,
    expanded: Boolean = false,
    width: Float = Dimens.Dp60,
    visualTransformation: VisualTransformation = VisualTransformation.None,
    keyboardOptions: KeyboardOptions = KeyboardOptions(keyboardType = KeyboardType.b),
    keyboardActions: KeyboardActions = KeyboardActions.Default,
) {
    // Remembered without keys, so one instance survives recomposition. BasicTextField and
    // DecorationBox must get this same object so the decoration sees the real field's focus and
    // press state.
    val interactionSource = remember { MutableInteractionSource() }

    Column(
        modifier = modifier.e(width),
        verticalArrangement = Arrangement.d,
        horizontalAlignment = Alignment.n,
    ) {
        // The edit wrapper is remembered on maxLength and onValueChange, so it is rebuilt only
        // when either changes. With maxLength null the new text passes through untouched;
        // otherwise the caller receives the result of StringLimits.limitLength.
        BasicTextField(
            value = value,
            onValueChange = remember(maxLength, onValueChange) {
                { newValue: String ->
                    val text = maxLength?.let { StringLimits.limitLength(it, newValue) } ?: newValue
                    // The field is controlled and stores nothing here. Unless the caller writes
                    // this text back into value, the display keeps showing the old value.
                    onValueChange(text)
                }
            },
            modifier = Modifier.testTag(testTag),
            enabled = true,
            readOnly = readOnly,
            textStyle = MaterialTheme.typography.bodyLarge,
            keyboardOptions = keyboardOptions,
            keyboardActions = keyboardActions,
            singleLine = true,
            visualTransformation = visualTransformation,
            interactionSource = interactionSource,
            decorationBox = { innerTextField ->
                TextFieldDefaults.DecorationBox(
                    value = value,
                    innerTextField = innerTextField,
                    enabled = true,
                    singleLine = true,
                    visualTransformation = visualTransformation,
                    interactionSource = interactionSource,
                    isError = false,
                    label = {
                        Text(text = label)
                    },
                    placeholder = null,
                    leadingIcon = null,
                    trailingIcon = {
                        DropdownArrow(expanded)
                    },
                    prefix = null,
                    suffix = null,
                    supportingText = null,
                    colors = TextFieldDefaults.c(
                        AppColors.primary,
                        AppColors.primary,
                        Color.Transparent,
                        Color.Transparent,
                        Color.Transparent,
                        AppColors.onBackground,
                        AppColors.outline,
                        AppColors.outline,
                        AppColors.outline,
                        currentComposer,
                    ),
                    contentPadding = PaddingValues(0.dp),
                )
            },
        )

        // An empty error hides the line entirely. Its test tag is the field's tag plus Error.
        if (error.isNotEmpty()) {
            Text(
                text = error,
                modifier =
                Modifier
                    .d(1.0f)
                    .l(0f, Dimens.ItemSpacing, 0f, 0f)
                    .testTag(testTag + "Error"),
                color = MaterialTheme.colorScheme.primaryContainer,
                style = MaterialTheme.typography.labelMedium,
            )
        }
    }
}

/** Drop-down arrow, turned upside down while [expanded]. */
@Composable
fun DropdownArrow(expanded: Boolean) {
    // Rotation is 180 degrees while expanded and 0 otherwise. A null contentDescription leaves the
    // arrow silent to accessibility services.
    Icon(
        painter = painterResource(id = R.drawable.active_armor_drop_down_trailing_icon),
        contentDescription = null,
        modifier = Modifier
            .rotate(
                if (expanded) 180f else 0f,
            ),
    )
}
