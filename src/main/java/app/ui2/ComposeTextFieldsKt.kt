/*
 * Provides four Compose building blocks for text input and display. SearchTextField and
 * ClearableTextField wrap a single-line BasicTextField in an outlined decoration with no visible
 * border, a leading search icon and a trailing clear button; they differ only in what decides when
 * the clear button shows. LabeledTextField draws a filled-style labelled field that can cut input
 * to a maximum length and reserves a fixed height for an error line beneath it. ExpandableText
 * clips text to a line count and offers a toggle only after layout reports more text than fits.
 * The fields are controlled: the caller owns the text and must pass each value from onValueChange
 * back in as value, or typing has no visible effect.
 */
package app.ui2

import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.filled.Search
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.material3.Text
import androidx.compose.material3.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.toFontFamily
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.att.mobilesecurity.R
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.editableText
import androidx.compose.ui.semantics.stateDescription
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextOverflow

/**
 * Search field whose clear button is driven only by the caller through showClearButton. Clearing
 * the text is also the caller's job: onClearClick is called as is, and the field shows whatever
 * value comes back.
 */
@Composable
fun SearchTextField(
    value: String,
    onValueChange: (String) -> Unit,
    onClearClick: () -> Unit,
    testTag: String,
    contentDescription: String,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    placeholder: @Composable (() -> Unit)? = null,
    prefix: @Composable (() -> Unit)? = null,
    suffix: @Composable (() -> Unit)? = null,
    supportingText: @Composable (() -> Unit)? = null,
    visualTransformation: VisualTransformation = VisualTransformation.None,
    keyboardOptions: KeyboardOptions = KeyboardOptions(imeAction = ImeAction.Search),
    keyboardActions: KeyboardActions = KeyboardActions.Default,
    showClearButton: Boolean = true,
    interactionSource: MutableInteractionSource = remember { MutableInteractionSource() },
) {
    // The same interactionSource goes to the text field, the decoration box and the container box,
    // so their focused and unfocused colours all follow the real focus state.
    BasicTextField(
        value = value,
        onValueChange = onValueChange,
        modifier = modifier
            .semantics(mergeDescendants = false) {
                // Accessibility and test tools read the contentDescription argument as the field's
                // editable text, whatever the user has typed.
                editableText = AnnotatedString(contentDescription)
            }
            .testTag(testTag),
        enabled = enabled,
        textStyle = MaterialTheme.typography.bodyLarge,
        keyboardOptions = keyboardOptions,
        keyboardActions = keyboardActions,
        singleLine = true,
        visualTransformation = visualTransformation,
        interactionSource = interactionSource,
        cursorBrush = SolidColor(MaterialTheme.colorScheme.onSurface),
        decorationBox = { innerTextField ->
            val colors = OutlinedTextFieldDefaults.colors(
                focusedContainerColor = MaterialTheme.colorScheme.surfaceContainerLow,
                unfocusedContainerColor = MaterialTheme.colorScheme.surfaceContainerLow,
                disabledContainerColor = MaterialTheme.colorScheme.surfaceContainerLow,
                cursorColor = MaterialTheme.colorScheme.onSurface,
                focusedBorderColor = Color.Transparent,
                unfocusedBorderColor = Color.Transparent,
                disabledBorderColor = Color.Transparent,
                focusedTextColor = MaterialTheme.colorScheme.onSurface,
                unfocusedTextColor = MaterialTheme.colorScheme.onSurface,
                disabledTextColor = MaterialTheme.colorScheme.onSurface.copy(alpha = 0.38f),
                focusedLeadingIconColor = MaterialTheme.colorScheme.surfaceVariant,
                unfocusedLeadingIconColor = MaterialTheme.colorScheme.surfaceVariant,
                disabledLeadingIconColor = MaterialTheme.colorScheme.surfaceVariant.copy(alpha = 0.38f),
            )
            OutlinedTextFieldDefaults.DecorationBox(
                value = value,
                innerTextField = innerTextField,
                enabled = enabled,
                singleLine = true,
                visualTransformation = visualTransformation,
                interactionSource = interactionSource,
                placeholder = { placeholder?.invoke() },
                leadingIcon = {
                    Icon(
                        imageVector = Icons.Default.Search,
                        contentDescription = null,
                        modifier = Modifier.testTag(testTag + "SearchIcon"),
                    )
                },
                trailingIcon = {
                    if (showClearButton) {
                        // The button's test tag is the field tag plus "Clear", so a field tagged
                        // "search" has a button tagged "searchClear" and an icon tagged
                        // "searchSearchIcon".
                        IconButton(
                            onClick = onClearClick,
                            modifier = Modifier.testTag(testTag + "Clear"),
                        ) {
                            // The icon gets no content description of its own.
                            Icon(
                                imageVector = Icons.Default.Close,
                                contentDescription = null,
                            )
                        }
                    }
                },
                prefix = prefix,
                suffix = suffix,
                supportingText = supportingText,
                colors = colors,
                contentPadding = PaddingValues(),
                container = {
                    OutlinedTextFieldDefaults.ContainerBox(
                        enabled = enabled,
                        isError = false,
                        interactionSource = interactionSource,
                        colors = colors,
                    )
                },
            )
        },
    )
}

/**
 * Same look as SearchTextField, but the clear button's visibility is kept internally instead of
 * being passed in. The flag starts false and is set only from user edits, so a field first shown
 * with a non-empty value has no clear button until the user edits it. A value the caller changes,
 * for example from onClearClick, does not update the flag.
 */
@Composable
fun ClearableTextField(
    value: String,
    onValueChange: (String) -> Unit,
    onClearClick: () -> Unit,
    testTag: String,
    contentDescription: String,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    placeholder: @Composable (() -> Unit)? = null,
    prefix: @Composable (() -> Unit)? = null,
    suffix: @Composable (() -> Unit)? = null,
    supportingText: @Composable (() -> Unit)? = null,
    visualTransformation: VisualTransformation = VisualTransformation.None,
    keyboardOptions: KeyboardOptions = KeyboardOptions(imeAction = ImeAction.Search),
    keyboardActions: KeyboardActions = KeyboardActions.Default,
    interactionSource: MutableInteractionSource = remember { MutableInteractionSource() },
) {
    // Becomes true once the user has typed a non-empty value
    var showClear by remember { mutableStateOf(false) }

    // Every container colour is the same surfaceContainerLow and every border is transparent, so
    // focusing the field changes neither background nor outline. Only disabled text and the
    // disabled leading icon fade to 38% alpha.
    BasicTextField(
        value = value,
        onValueChange = {
            showClear = it.length > 0
            onValueChange(it)
        },
        modifier = modifier
            .semantics(mergeDescendants = false) {
                // Exposes the contentDescription argument as the editable text, as SearchTextField
                // does, not the current value.
                editableText = AnnotatedString(contentDescription)
            }
            .testTag(testTag),
        enabled = enabled,
        textStyle = MaterialTheme.typography.bodyLarge,
        keyboardOptions = keyboardOptions,
        keyboardActions = keyboardActions,
        singleLine = true,
        visualTransformation = visualTransformation,
        interactionSource = interactionSource,
        cursorBrush = SolidColor(MaterialTheme.colorScheme.onSurface),
        decorationBox = { innerTextField ->
            val colors = OutlinedTextFieldDefaults.colors(
                focusedContainerColor = MaterialTheme.colorScheme.surfaceContainerLow,
                unfocusedContainerColor = MaterialTheme.colorScheme.surfaceContainerLow,
                disabledContainerColor = MaterialTheme.colorScheme.surfaceContainerLow,
                cursorColor = MaterialTheme.colorScheme.onSurface,
                focusedBorderColor = Color.Transparent,
                unfocusedBorderColor = Color.Transparent,
                disabledBorderColor = Color.Transparent,
                focusedTextColor = MaterialTheme.colorScheme.onSurface,
                unfocusedTextColor = MaterialTheme.colorScheme.onSurface,
                disabledTextColor = MaterialTheme.colorScheme.onSurface.copy(alpha = 0.38f),
                focusedLeadingIconColor = MaterialTheme.colorScheme.surfaceVariant,
                unfocusedLeadingIconColor = MaterialTheme.colorScheme.surfaceVariant,
                disabledLeadingIconColor = MaterialTheme.colorScheme.surfaceVariant.copy(alpha = 0.38f),
            )
            OutlinedTextFieldDefaults.DecorationBox(
                value = value,
                innerTextField = innerTextField,
                enabled = enabled,
                singleLine = true,
                visualTransformation = visualTransformation,
                interactionSource = interactionSource,
                placeholder = { placeholder?.invoke() },
                leadingIcon = {
                    Icon(
                        imageVector = Icons.Default.Search,
                        contentDescription = null,
                        modifier = Modifier.testTag(testTag + "SearchIcon"),
                    )
                },
                trailingIcon = {
                    if (showClear) {
                        // Shown only when the last edit produced a non-empty string, for example
                        // after typing "a" but not after deleting back to "".
                        IconButton(
                            onClick = onClearClick,
                            modifier = Modifier.testTag(testTag + "Clear"),
                        ) {
                            // Same clear icon, test tag suffix and null description as in
                            // SearchTextField.
                            Icon(
                                imageVector = Icons.Default.Close,
                                contentDescription = null,
                            )
                        }
                    }
                },
                prefix = prefix,
                suffix = suffix,
                supportingText = supportingText,
                colors = colors,
                contentPadding = PaddingValues(),
                container = {
                    OutlinedTextFieldDefaults.ContainerBox(
                        enabled = enabled,
                        isError = false,
                        interactionSource = interactionSource,
                        colors = colors,
                    )
                },
            )
        },
    )
}

/**
 * Filled-style field with a label, an optional error line and optional length cap. The modifier
 * goes on the outer Column, not on the text field, so size and padding set by the caller cover the
 * field and its error line together.
 */
@Composable
fun LabeledTextField(
    modifier: Modifier = Modifier,
    value: String,
    label: String,
    description: String = "",
    errorText: String = "",
    maxLength: Int? = null,
    enabled: Boolean = true,
    onValueChange: (String) -> Unit,
    testTag: String,
    height: Dp = Dimens.textFieldHeight,
    labelColor: Color = MaterialTheme.colorScheme.surfaceVariant,
    visualTransformation: VisualTransformation = VisualTransformation.None,
    keyboardOptions: KeyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Text),
    keyboardActions: KeyboardActions = KeyboardActions.Default,
    semanticsHint: String = "",
) {
    // Remembered here rather than taken as a parameter; it is shared with the decoration box so
    // the label and indicator react to the field's own focus.
    val interactionSource = remember { MutableInteractionSource() }

    // Reserve extra room below the field for the error text
    val columnHeight =
        if (errorText.contains("\n")) {
            // A newline is checked before emptiness, so any error with a line break, such as "Too
            // short\nUse digits", gets the larger multiline space even though it is also
            // non-empty.
            height + Dimens.multilineErrorSpace
        } else if (errorText.isNotEmpty()) {
            // A one-line error such as "Required" adds only the single-line space.
            height + Dimens.errorSpace
        } else {
            // With no error the column is exactly the field height.
            height
        }

    // The column height is fixed, so error text longer than the reserved space is not given more
    // room.
    Column(
        modifier = modifier.height(columnHeight),
    ) {
        // Input is cut before it reaches the caller: with maxLength 4, pasting "123456" delivers
        // "1234", and maxLength 0 always delivers "". A negative maxLength makes take throw.
        BasicTextField(
            value = value,
            onValueChange = {
                onValueChange(if (maxLength != null) it.take(maxLength) else it)
            },
            modifier = Modifier
                .semantics(mergeDescendants = false) {
                    // Falls back to the label when no description is given, so the field is
                    // announced by one or the other, never both.
                    contentDescription = description.ifEmpty { label }
                    // Empty unless the caller passes a hint.
                    stateDescription = semanticsHint
                    // Unlike the two search fields, this reports the current value as the editable
                    // text.
                    editableText = AnnotatedString(value)
                }
                .testTag(testTag),
            enabled = enabled,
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
                    enabled = enabled,
                    singleLine = true,
                    visualTransformation = visualTransformation,
                    interactionSource = interactionSource,
                    label = {
                        Text(
                            text = label,
                            color = labelColor,
                            modifier = Modifier.testTag(testTag + "Label"),
                        )
                    },
                    colors = TextFieldDefaults.colors(
                        focusedTextColor = AppColors.text,
                        unfocusedTextColor = AppColors.text,
                        focusedContainerColor = Color.Transparent,
                        unfocusedContainerColor = Color.Transparent,
                        disabledContainerColor = Color.Transparent,
                        cursorColor = AppColors.accent,
                        focusedIndicatorColor = AppColors.outline,
                        unfocusedIndicatorColor = AppColors.outline,
                        disabledIndicatorColor = AppColors.outline,
                    ),
                    contentPadding = PaddingValues(0.dp),
                )
            },
        )

        // The error line is added only for non-empty text, which matches the extra height reserved
        // above, so the field keeps its place when the error disappears.
        if (errorText.isNotEmpty()) {
            // Tagged with the field tag plus "Error", alongside the "Label" suffix used for the
            // label.
            Text(
                text = errorText,
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = Dimens.errorTopPadding)
                    .testTag(testTag + "Error"),
                color = MaterialTheme.colorScheme.primaryContainer,
                style = MaterialTheme.typography.labelMedium,
            )
        }
    }
}

/**
 * Text clipped to maxLines with a tap-to-toggle read more or read less line. modifier has no
 * default and must be passed.
 */
@Composable
fun ExpandableText(
    text: String,
    maxLines: Int,
    testTag: String,
    modifier: Modifier,
) {
    // Starts collapsed and is flipped only by tapping the toggle text.
    var expanded by remember { mutableStateOf(false) }
    // Written from the text layout callback, so on the first frame the toggle is absent and
    // appears after the layout result triggers recomposition.
    var showToggle by remember { mutableStateOf(false) }

    // When expanded the text may use up to 200 lines
    val maxLinesNow = if (expanded) 200 else maxLines

    // The text and the toggle stack vertically inside the caller's modifier.
    Column(
        modifier = modifier,
    ) {
        // The second check keeps the toggle while expanded. With maxLines 3 and text that wraps to
        // 5 lines, the collapsed layout has 3 lines but visual overflow, so the toggle shows.
        // Expanded, it has 5 lines and no overflow, but 5 is above 3, so the toggle stays. Text
        // that fits in 3 lines hides it. Past 200 lines the expanded text is still cut with an
        // ellipsis.
        Text(
            text = text,
            modifier = Modifier.testTag(testTag),
            overflow = TextOverflow.Ellipsis,
            maxLines = maxLinesNow,
            onTextLayout = { layout ->
                showToggle = layout.hasVisualOverflow || layout.lineCount > maxLines
            },
            style = MaterialTheme.typography.bodyMedium.copy(
                color = MaterialTheme.colorScheme.onSurfaceVariant,
            ),
        )

        // Only show the toggle once the layout reported more text than fits
        if (showToggle) {
            // The label follows the current state, so the same text line reads as read more when
            // collapsed and read less when expanded.
            val toggleText =
                stringResource(
                    if (expanded) {
                        // Shown while expanded, to collapse back to maxLines.
                        R.string.read_less_text
                    } else {
                        // Shown while collapsed, to expand.
                        R.string.read_more_text
                    },
                )

            // The whole padded text line is the tap target, and each tap flips expanded, which
            // changes both the line limit above and this label on the next composition. The toggle
            // uses a bold font loaded from resources and the primary colour, so it stands out from
            // the body text.
            Text(
                text = toggleText,
                modifier =
                    Modifier
                        .padding(top = Dimens.readMorePadding, bottom = Dimens.readMorePadding)
                        .clickable { expanded = !expanded },
                style =
                    MaterialTheme.typography.bodyMedium.copy(
                        color = MaterialTheme.colorScheme.primary,
                        fontFamily = Font(R.font.att_aleck_sans_bold).toFontFamily(),
                    ),
            )
        }
    }
}
