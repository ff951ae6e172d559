package personalinfo

/**
 * Callback that hides the address delete confirmation dialog without mutating additional
 * state.
 */
class AddressDeleteDismissHandler(
    private val viewModel: PersonalInformationViewModel
) : () -> Unit {
    override fun invoke() {
        // The targeted address name and document id remain in state.
        viewModel.mainState.value = viewModel.mainState.value.copy(showAddressDeleteDialog = false)
    }
}
