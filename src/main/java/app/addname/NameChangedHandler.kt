/*
 * Forwards each name field edit to the view model as a TextMessage.
 */
package app.addname

class NameChangedHandler(
    private val viewModel: AddNameViewModel,
) : (String) -> Unit {
    override fun invoke(it: String) {
        viewModel.onEvent(Message2.TextMessage(it))
    }
}
