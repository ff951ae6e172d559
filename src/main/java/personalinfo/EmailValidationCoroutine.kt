/*
 * Passes addEmailState's current email and document id, plus fixed remaining arguments, to
 * addDocument and returns its result.
 */
package personalinfo

class EmailValidationCoroutine(private val viewModel: PersonalInformationViewModel) {
    suspend operator fun invoke() =
        viewModel.identityAndFinanceManager.addDocument(
            viewModel.addEmailState.value.email,
            viewModel.addEmailState.value.documentId,
            "",
            false,
            null
        )
}
