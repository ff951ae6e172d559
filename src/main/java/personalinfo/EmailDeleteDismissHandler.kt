package personalinfo

/**
 * Callback that hides the email delete confirmation dialog.
 */
class EmailDeleteDismissHandler(
    private val viewModel: PersonalInformationViewModel
) : () -> Unit {
    override fun invoke() {
        // Clears only the dialog flag; the targeted email and document id stay set.
        viewModel.emailListState.value = viewModel.emailListState.value.copy(showEmailDeleteDialog = false)
    }
}
