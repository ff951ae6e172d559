/*
 * Forwards each phone text to the view model as ResultMessage.ResultFailure.
 */
package app.addphone

class PhoneChangeLambda(private val viewModel: AddPhoneViewModel) : (String) -> Unit {
    override fun invoke(phoneNumber: String) {
        viewModel.onEvent(ResultMessage.ResultFailure(phoneNumber))
    }
}
