/*
 * Forwards each second-name field edit to the view model as an ActionMessage.
 */
package app.addname

class SecondNameChangedHandler(
    private val viewModel: AddNameViewModel,
) : (String) -> Unit {
    override fun invoke(it: String) {
        viewModel.onEvent(Message2.ActionMessage(it))
    }
}
