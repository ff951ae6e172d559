/*
 * Forwards a text value to the view model as an error label field update.
 */
package app.passwords

class SubmitTextLambda(
    val viewModel: AccountDetailsViewModel
) : (String) -> Unit {
    override fun invoke(text: String) {

        viewModel.applyFieldUpdate(
            label = Label.ErrorLabel(
                error = text
            )
        )
    }
}
