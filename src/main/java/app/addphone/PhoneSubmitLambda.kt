/*
 * Forwards the given text to the view model as ResultMessage.ResultSuccess.
 */
package app.addphone

class PhoneSubmitLambda(private val viewModel: AddPhoneViewModel) : (String) -> Unit {
    override fun invoke(it: String) {
        viewModel.onEvent(ResultMessage.ResultSuccess(it))
    }
}
