package app.ui2

import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.LocalTextStyle
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.text
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.unit.dp

object PhoneTextField {
    /**
     * Single-line phone number field that displays [phone] through a mask and reports only digits.
     * @param modifier Applied to the text field and to the error text
     * @param mask Mask used to display the number; its [maskChar] count limits the accepted digits
     * @param maskChar Placeholder character inside [mask] that stands for one digit
     * @param phone Current value of the field
     * @param label Shown as the field's label and exposed as its semantics text
     * @param testTag Test tag of the field; also the prefix of the error text's tag
     * @param errorText Shown below the field when not empty
     * @param enabled Enabled state of the field
     * @param showClearIcon Enable/disable the visibility of the clear-icon
     * @param onClear Invoked after clearing the editor via tapping the clear-icon
     * @param onValueChange Called with the entered digits when the editor's text is changed
     * @param keyboardType Used to set device keyboard
     * @param visualTransformation Customized visual transformation for display text
     */
    @OptIn(ExperimentalMaterial3Api::class)
    @Suppress("LongParameterList", "LongMethod")
    @Composable
    fun phoneTextField(
        modifier: Modifier = Modifier,
        mask: String = "000-000-0000",
        maskChar: Char = '0',
        phone: String,
        label: String,
        testTag: String,
        errorText: String = "",
        enabled: Boolean = true,
        showClearIcon: Boolean = false,
        onClear: (() -> Unit)? = null,
        onValueChange: ((String) -> Unit)? = null,
        keyboardType: KeyboardType = KeyboardType.Phone,
        visualTransformation: VisualTransformation? = null,
    ) {
        // One source is shared by the field and its decoration, so the label and indicator follow
        // this field's focus and press state.
        val interactionSource = remember { MutableInteractionSource() }
        // The same transformation goes to the decoration box so the label placement and the
        // displayed text agree.
        val visualTransform: VisualTransformation =
            visualTransformation ?: MaskTransformation(mask, maskChar)
        // Exposes the label as the field's semantics text; the error text uses the plain modifier,
        // so it gets neither this text nor this tag.
        val testModifier =
            modifier.semantics { text = AnnotatedString(label) }
                .testTag(testTag)
        Column {
            // The field is controlled: it always shows phone, so when onValueChange is null, edits
            // are dropped and the text never changes.
            BasicTextField(
                value = phone,
                onValueChange = { newValue: String ->
                    val digitOnlyRegex = Regex("[^0-9]")
                    val digitOnlyNumber = newValue.replace(digitOnlyRegex, "")
                    onValueChange?.let {
                        // Digits beyond the mask's slots are cut off. With the default mask this
                        // gives 10 slots, so pasting "+1 (555) 123-45678" strips to "15551234567"
                        // (11 digits) and reports "1555123456".
                        val acceptedLength = mask.count { it == maskChar }
                        it(digitOnlyNumber.take(acceptedLength))
                    }
                },
                modifier = testModifier,
                enabled = enabled,
                keyboardOptions = KeyboardOptions(keyboardType = keyboardType),
                singleLine = true,
                visualTransformation = visualTransform,
                interactionSource = interactionSource,
                textStyle = LocalTextStyle.current,
            ) {
                // Gets the raw digits, not the masked text, so an empty phone counts as empty
                // here.
                TextFieldDefaults.DecorationBox(
                    value = phone,
                    innerTextField = it,
                    enabled = enabled,
                    singleLine = true,
                    visualTransformation = visualTransform,
                    interactionSource = interactionSource,
                    label = { LabeledValueText(label = label, testTagPrefix = testTag) },
                    trailingIcon = {
                        ClearIconButton(
                            showClearIcon = showClearIcon,
                            onClear = { onClear?.invoke() },
                            testTagPrefix = testTag,
                        )
                    },
                    colors =
                        TextFieldDefaults.colors(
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
            }
            // An empty string means no error; the error text's tag is testTag followed by "Error".
            if (errorText.isNotEmpty()) {
                Text(
                    text = errorText,
                    modifier =
                        modifier.fillMaxWidth()
                            .testTag("${testTag}Error"),
                    color = MaterialTheme.colorScheme.error,
                    style = MaterialTheme.typography.bodySmall,
                )
            }
        }
    }
}
