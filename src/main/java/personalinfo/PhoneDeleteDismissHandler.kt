package personalinfo

/**
 * Callback that hides the phone delete confirmation dialog.
 */
class PhoneDeleteDismissHandler(
    private val viewModel: PersonalInformationViewModel
) : () -> Unit {
    override fun invoke() {
        // Clears only the dialog flag; the targeted number and document id stay set.
        viewModel.breachState.value = viewModel.breachState.value.copy(showPhoneDeleteDialog = false)
    }
}
