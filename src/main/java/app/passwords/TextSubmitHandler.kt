/*
 * Wraps submitted text as a TertiaryLabel and applies it to the view model.
 */
package app.passwords

class TextSubmitHandler(
    val viewModel: AccountDetailsViewModel,
) : Function1<String, Unit> {
    override fun invoke(text: String) {
        val result = Label.TertiaryLabel(text)
        viewModel.applyFieldUpdate(result)
    }
}
