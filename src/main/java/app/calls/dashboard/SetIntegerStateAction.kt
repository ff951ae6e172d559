package app.calls.dashboard

/**
 * Stores the received value in the view model's integerState; a null value throws before anything
 * is stored.
 */
class SetIntegerStateAction(
    private val viewModel: ElroRioViewModel
) : (Int?) -> Unit {

    override fun invoke(value: Int?) {
        viewModel.integerState.value = value!!
    }
}
