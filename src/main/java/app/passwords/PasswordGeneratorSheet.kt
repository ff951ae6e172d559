/*
 * Renders a modal bottom sheet in which the user adjusts and accepts a generated password.
 * showPasswordSheet shows the sheet only when it has a GeneratePassword, and hands that value with
 * every callback to sheetContent. sheetContent draws the password with a refresh button, a length
 * slider, four character-class checkboxes and a use button. Apart from the slider's in-progress
 * value, the sheet keeps no settings of its own: checkbox toggles, refresh and use go straight to
 * the caller, and the length goes only when a drag ends. What is shown changes when the caller
 * supplies a new GeneratePassword.
 */
package app.passwords

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Refresh
import androidx.compose.material3.Checkbox
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.SheetState
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.toggleableState
import androidx.compose.ui.state.ToggleableState
import com.att.mobilesecurity.R
import app.ui2.MivaLorModalBottomSheet as ModalBottomSheet
import app.ui2.Dimens
import app.ui2.PrimaryButton
import app.ui2.Slider
import app.ui2.bottomSheetHorizontalPadding
import app.passwords.AddEditPasswordAccountState.GeneratePassword

/**
 * Used as the length slider's valueRange, so lengths run from 4 to 32 inclusive.
 */
val sliderThumbSize = 4f..32f;

/**
 * Entry point for the sheet; every edit is reported through the callbacks rather than applied
 * here. state defaults to a sheet state remembered in this composition, and a caller that needs to
 * drive the sheet itself can pass its own.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun showPasswordSheet(
    generatePassword: GeneratePassword?,
    onDismissRequest: () -> Unit,
    onRefreshClick: () -> Unit,
    onLengthChange: (Float) -> Unit,
    onLowercaseCheckedChange: (Boolean) -> Unit,
    onUppercaseCheckedChange: (Boolean) -> Unit,
    onNumbersCheckedChange: (Boolean) -> Unit,
    onSpecialsCheckedChange: (Boolean) -> Unit,
    onUseClick: () -> Unit,
    state: SheetState = rememberModalBottomSheetState()
) {
    // A null generatePassword removes the sheet from composition altogether, so clearing that
    // state takes the sheet off screen.
    if (generatePassword != null) {
        ModalBottomSheet(onDismissRequest,
            "GeneratePasswordBottomSheet",
            sheetState = state) {
            // The content lambda's receiver is passed on as the ColumnScope argument, and
            // generatePassword is already known to be non-null here.
            sheetContent(
                this,
                generatePassword,
                onRefreshClick,
                onLengthChange,
                onLowercaseCheckedChange,
                onUppercaseCheckedChange,
                onNumbersCheckedChange,
                onSpecialsCheckedChange,
                onUseClick)
        }
    }
}


/**
 * Lays out the sheet's controls from top to bottom. It only reads generatePassword and forwards
 * user actions to the callbacks, so the password text and checkbox states follow the caller's
 * state rather than local state; the slider is the one exception.
 */
@Composable
private fun sheetContent(
    scope: ColumnScope,
    generatePassword: GeneratePassword,
    onRefreshClick: () -> Unit,
    onLengthChange: (Float) -> Unit,
    onLowercaseCheckedChange: (Boolean) -> Unit,
    onUppercaseCheckedChange: (Boolean) -> Unit,
    onNumbersCheckedChange: (Boolean) -> Unit,
    onSpecialsCheckedChange: (Boolean) -> Unit,
    onUseClick: () -> Unit,
) {
    Text(
        text = stringResource(R.string.password_generate_title),
        modifier = Modifier.fillMaxWidth().bottomSheetHorizontalPadding().testTag("GeneratePasswordBottomSheetTitle"),
        color = MaterialTheme.colorScheme.surfaceVariant,
        style = MaterialTheme.typography.bodyMedium
    )
    Spacer(modifier = Modifier.height(Dimens.Dp8))
    Text(
        text = stringResource(R.string.password_generate_message),
        modifier = Modifier.fillMaxWidth().bottomSheetHorizontalPadding().testTag("GeneratePasswordBottomSheetMessage"),
        style = MaterialTheme.typography.titleLarge
    )
    Spacer(modifier = Modifier.height(Dimens.Dp24))

    // Password display box; the refresh button asks the caller for a new password, which appears
    // once generatePassword.password changes.
    Surface(
        modifier = Modifier.fillMaxWidth().bottomSheetHorizontalPadding(),
        shape = RoundedCornerShape(Dimens.SheetCornerRadius),
        color = MaterialTheme.colorScheme.y()
    ) {
        Row {
            // weight(1f) gives the text all the width the icon button leaves, so the button stays
            // at the row's end even for a long password.
            Text(text = generatePassword.password, modifier = Modifier.weight(1f))
            IconButton(onClick = onRefreshClick) {
                Icon(imageVector = Icons.Filled.Refresh, contentDescription = null)
            }
        }
    }
    Spacer(modifier = Modifier.height(Dimens.Dp24))
    Text(
        text = stringResource(R.string.password_generate_length),
        modifier = Modifier.fillMaxWidth().bottomSheetHorizontalPadding().testTag("GeneratePasswordBottomSheetLengthLabel"),
        color = MaterialTheme.colorScheme.onSurfaceVariant,
        style = MaterialTheme.typography.bodyMedium
    )
    // Length shown while dragging; reported through onLengthChange once dragging ends
    val length = remember { mutableFloatStateOf(generatePassword.length) }
    // Sheet horizontal padding reduced by the slider's own inset
    val sliderHorizontalPadding = Dimens.SheetHorizontalPadding - Dimens.SliderInset
    // Because remember has no key, the slider keeps its own value after the first composition and
    // is not reset by a later generatePassword.length. If steps counts the interior stops as in
    // Material3, 27 steps over 4..32 give 29 stops, one per whole length, so the label's toInt()
    // shows the exact value; for example, 12f reads as 12.
    Slider(
        value = length.floatValue,
        onValueChange = { length.floatValue = it },
        testTag = "GeneratePasswordBottomSheetLengthSlider",
        modifier = Modifier.fillMaxWidth().padding(start = sliderHorizontalPadding, end = sliderHorizontalPadding),
        contentDescriptionResId = R.string.password_generate_length_content_desc,
        onValueChangeFinished = { onLengthChange(length.floatValue) },
        steps = 27,
        valueLabel = { value -> Text(text = value.toInt().toString()) },
        valueRange = sliderThumbSize
    )

    Spacer(modifier = Modifier.height(Dimens.Dp24))
    // Each row holds two checkboxes, each followed by a weighted label. checked comes from
    // generatePassword and a tap only calls the matching callback, so a box flips only after the
    // caller updates the state.
    Row(
        modifier = Modifier.fillMaxWidth().bottomSheetHorizontalPadding(Dimens.CheckboxInset),
        horizontalArrangement = Arrangement.b,
        verticalAlignment = Alignment.l
    ) {
        // Resolved here because stringResource is composable and cannot be called inside the
        // non-composable semantics block.
        val lowercaseDescription = stringResource(R.string.password_generate_lowercase_content_desc)
        Checkbox(
            checked = generatePassword.isLowercaseChecked,
            onCheckedChange = onLowercaseCheckedChange,
            modifier = Modifier.testTag("GeneratePasswordBottomSheetLowercaseCheckbox").semantics {
                contentDescription = lowercaseDescription
                // Mirrors checked so that accessibility services report the same on or off state
                // as the one drawn.
                toggleableState = ToggleableState(generatePassword.isLowercaseChecked)
            }
        )
        Text(
            text = stringResource(R.string.password_generate_lowercase),
            modifier = Modifier.weight(1f).testTag("GeneratePasswordBottomSheetLowercaseLabel")
        )

        val uppercaseDescription = stringResource(R.string.password_generate_uppercase_content_desc)
        Checkbox(
            checked = generatePassword.isUppercaseChecked,
            onCheckedChange = onUppercaseCheckedChange,
            modifier = Modifier.testTag("GeneratePasswordBottomSheetUppercaseCheckbox").semantics {
                contentDescription = uppercaseDescription
                toggleableState = ToggleableState(generatePassword.isUppercaseChecked)
            }
        )
        Text(
            text = stringResource(R.string.password_generate_uppercase),
            modifier = Modifier.weight(1f).testTag("GeneratePasswordBottomSheetUppercaseLabel")
        )
    }

    Spacer(modifier = Modifier.height(Dimens.Dp8))
    // Same layout as the row above, for the numbers and specials options.
    Row(
        modifier = Modifier.fillMaxWidth().bottomSheetHorizontalPadding(Dimens.CheckboxInset),
        horizontalArrangement = Arrangement.b,
        verticalAlignment = Alignment.l
    ) {
        val numbersDescription = stringResource(R.string.password_generate_numbers_content_desc)
        Checkbox(
            checked = generatePassword.isNumbersChecked,
            onCheckedChange = onNumbersCheckedChange,
            modifier = Modifier.testTag("GeneratePasswordBottomSheetNumbersCheckbox").semantics {
                contentDescription = numbersDescription
                toggleableState = ToggleableState(generatePassword.isNumbersChecked)
            }
        )
        Text(
            text = stringResource(R.string.password_generate_numbers),
            modifier = Modifier.weight(1f).testTag("GeneratePasswordBottomSheetNumbersLabel")
        )

        val specialsDescription = stringResource(R.string.password_generate_specials_content_desc)
        Checkbox(
            checked = generatePassword.isSpecialsChecked,
            onCheckedChange = onSpecialsCheckedChange,
            modifier = Modifier.testTag("GeneratePasswordBottomSheetSpecialsCheckbox").semantics {
                contentDescription = specialsDescription
                toggleableState = ToggleableState(generatePassword.isSpecialsChecked)
            }
        )
        Text(
            text = stringResource(R.string.password_generate_specials),
            modifier = Modifier.weight(1f).testTag("GeneratePasswordBottomSheetSpecialsLabel")
        )
    }

    Spacer(modifier = Modifier.height(Dimens.Dp24))
    // Accepting the password is left to onUseClick; the button does nothing else, and the sheet
    // does not close itself here.
    PrimaryButton(
        onClick = onUseClick,
        modifier = Modifier.fillMaxWidth().bottomSheetHorizontalPadding().testTag("GeneratePasswordBottomSheetUseButton")
    ) {
        Text(text = stringResource(R.string.password_generate_use))
    }
}
