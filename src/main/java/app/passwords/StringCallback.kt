/*
 * Forwards each received string to the view model's trackObjectClick.
 */
package app.passwords

internal class StringCallback(private val viewModel: AccountDetailsViewModel) : Function1<String, Unit> {
    override fun invoke(p1: String) { viewModel.trackObjectClick(p1) }
}
