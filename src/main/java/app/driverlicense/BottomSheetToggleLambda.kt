/*
 * Resets uiState.datePickerViewType to DefaultsImpl, then sets the visibility flag to true unless
 * uiState.isProgress is set, which forces it false.
 */
package app.driverlicense

import androidx.compose.runtime.MutableState

class BottomSheetToggleLambda(
    private val uiState: AddDriverLicenseUiState,
    private val visibilityState: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        uiState.datePickerViewType = DatePickerViewType.DefaultsImpl
        visibilityState.value = !uiState.isProgress
    }
}
