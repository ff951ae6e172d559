/*
 * Writes typed text into the view model's email input state: TextEvent sets emailId and clears the
 * confirm error, and MessageEvent sets confirmEmailId.
 */
package app.fenrorel

class ReportInputHandler (private val viewModel: DalmeRoCardViewModel) :
    (ReportInputEvent) -> Unit {
    override fun invoke(event: ReportInputEvent) {
        when (event) {
            is ReportInputEvent.TextEvent -> {
                viewModel.emailInputState.value =
                    viewModel.emailInputState.value.copy(
                        emailId = event.text,
                        confirmEmailIdError = ""
                    )
                // Both calls run after the write so they see the new value, and validation runs
                // before the submit flag is updated.
                viewModel.validateConfirmEmail()
                viewModel.updateSubmitEnabled()
            }

            is ReportInputEvent.MessageEvent -> {
                viewModel.emailInputState.value =
                    viewModel.emailInputState.value.copy(confirmEmailId = event.text)
                viewModel.validateConfirmEmail()
                viewModel.updateSubmitEnabled()
            }
        }
    }
}
