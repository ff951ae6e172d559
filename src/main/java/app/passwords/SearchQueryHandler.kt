/*
 * Forwards each search text change to the view model's dispatcher as a HintLabel.
 */
package app.passwords

internal class SearchQueryHandler(private val viewModel: PasswordAccountViewModel) : (String) -> Unit {
    override fun invoke(it: String) {
        viewModel.dispatcher(Label.HintLabel(hintLabel = it))
    }
}
