/*
 * Draws the date-of-expiry text field from the current state and passes each edit on to the
 * state-change callback. It does so through a handler object kept across recompositions.
 */
package app.driverlicense

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import app.resources.AppUtils
import app.ui2.LabeledTextField
import com.att.mobilesecurity.R

@Suppress("FunctionNaming")
class DateOfExpiryField(
    private val uiState: AddDriverLicenseUiState,
    private val onUiStateChange: (TextInputState) -> Unit,
    changedFlags: Int
) {
    @Composable
    operator fun invoke() {
        // The label is resolved again on each composition through AppUtils.
        val dateOfExpiry = AppUtils.getString(R.string.date_of_expiry)
        // Keyed on the callback, so the same handler object is reused until a different
        // onUiStateChange is passed in.
        val dateChangeLambda = remember(onUiStateChange) { DateChangeLambda(onUiStateChange) }

        LabeledTextField(
            value = uiState.dateOfExpiry,
            label = dateOfExpiry,
            onValueChange = dateChangeLambda,
            testTag = "AddDriverLicenseScreenDateOfExpiryTextField"
        )
    }
}
