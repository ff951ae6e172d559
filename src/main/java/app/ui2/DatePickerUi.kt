/*
 * Composables for choosing dates. DatePickerDialog wraps a Material3 date picker and hands the
 * chosen day, in epoch milliseconds or null, to its caller. DatePickerInput shows MonthYearPicker,
 * starting at the current month and year, and routes picks through a remembered ValueChangeLambda
 * that holds a string state and the caller's onValueChange. HeaderLabel draws a label whose look
 * depends on whether it is selected.
 */
package app.ui2

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Card
import androidx.compose.material3.DatePicker
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.rememberDatePickerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.platform.testTag
import java.util.Calendar

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun DatePickerDialog(
    onDateSelected: (Long?) -> Unit,
    onDismiss: () -> Unit,
    okLabelRes: Int,
    cancelLabelRes: Int,
) {
    val datePickerState = rememberDatePickerState()
    // This is read during composition, so the OK click passes the value from the latest
    // composition. With no day chosen it is null.
    val selectedDate = datePickerState.selectedDateMillis

    val modifier = Modifier.testTag(
        "DatePickerDialog",
    )

    // The qualified name picks the Material3 dialog instead of this same-named function.
    androidx.compose.material3.DatePickerDialog(
        onDismissRequest = { onDismiss() },
        confirmButton = {
            TextButton(
                onClick = {
                    onDateSelected(selectedDate)
                    onDismiss()
                },
                modifier = Modifier.testTag(
                    "DatePickerDialogOkButton",
                ),
                content = {
                    ButtonContent(labelRes = okLabelRes)
                },
            )
        },
        dismissButton = {
            TextButton(
                onClick = { onDismiss() },
                modifier = Modifier.testTag(
                    "DatePickerDialogCancelButton",
                ),
                content = {
                    LabelButtonContent(labelRes = cancelLabelRes)
                },
            )
        },
        modifier = modifier,
        content = {
            DatePicker(
                state = datePickerState,
            )
        },
    )
}

/**
 * The default callbacks do nothing, so the picker can be shown with no handlers.
 */
@Composable
fun DatePickerInput(
    onValueChange: (String) -> Unit = {},
    onCancel: () -> Unit = {},
) {
    val selectedDate = remember { mutableStateOf("") }
    // Calendar.MONTH is zero-based, so March gives 2, which MonthYearPicker uses as an index into
    // its month labels ("Mar").
    val selectedDateMonthDefaultValue = Calendar.getInstance().get(Calendar.MONTH)
    val selectedDateYearDefaultValue = Calendar.getInstance().get(Calendar.YEAR)

    s2.b_2.a(onCancel) {
        MonthYearPicker(
            selectedMonth = selectedDateMonthDefaultValue,
            selectedYear = selectedDateYearDefaultValue,
            onMonthYearSelected =
                remember(selectedDate, onValueChange) {
                    // Keyed on the state and callback, so a new callback object is built only when
                    // the caller passes a different onValueChange.
                    ValueChangeLambda(
                        mutableState = selectedDate,
                        onValueChange = onValueChange,
                    )
                },
            onCancel = onCancel,
        )
    }
}

@Composable
fun HeaderLabel(
    text: String,
    selected: Boolean,
) {
    // The extra modifier work runs only for the selected label.
    if (selected) {
        val selectedNodeModifier = sa.a_2.d(
            Modifier.size(Dimens.Dp44),
            j0.g_2.a(Dimens.Dp8),
        ).background(
            MaterialTheme.colorScheme.outlineVariant,
            RectangleShape,
        )

        g0.e_2.a(selectedNodeModifier)
    }

    // Selected labels use the background color for text, others onBackground.
    Text(
        text = text,
        color = if (selected) MaterialTheme.colorScheme.background else MaterialTheme.colorScheme.onBackground,
        style = androidx.activity.l_2.q(MaterialTheme),
    )
}

@Composable
fun MonthYearPicker(
    selectedMonth: Int,
    selectedYear: Int,
    onMonthYearSelected: (Int, Int) -> Unit,
    onCancel: () -> Unit,
) {
    // Twelve labels indexed by zero-based month; a selectedMonth outside 0..11 throws at the
    // lookup below.
    val months = listOf(
        "Jan",
        "Feb",
        "Mar",
        "Apr",
        "May",
        "Jun",
        "Jul",
        "Aug",
        "Sep",
        "Oct",
        "Nov",
        "Dec",
    )
    // Remembered without keys, so later changes to selectedMonth or selectedYear are ignored after
    // the first composition.
    val selectedItemState = remember { mutableStateOf(months[selectedMonth]) }
    val numberPickerInitialValue = remember { mu.a_2.p(selectedYear) }

    // Full width, tagged so tests can find the picker card.
    val numberPickerModifier = Modifier.fillMaxWidth(1f)
        .testTag("MonthYearPicker")

    Card(
        modifier = numberPickerModifier,
        colors = androidx.compose.material3.f1_2.a(MaterialTheme.colorScheme.background),
        content = {
            MonthYearPickerContent(
                numberPickerInitialValue = numberPickerInitialValue,
                months = months,
                selectedItemState = selectedItemState,
                onCancel = onCancel,
                onMonthYearSelected = onMonthYearSelected,
            )
        },
    )
}
