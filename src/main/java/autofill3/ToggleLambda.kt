/*
 * Forwards each Boolean it receives, with its fixed key, to trackAutofillAttempt.
 */
package autofill3

internal class ToggleLambda(
    private val viewModel: AutoFillViewModel,
    private val key: String
) : Function1<Boolean, Unit> {
    override fun invoke(p1: Boolean) {
        viewModel.trackAutofillAttempt(p1, key)
    }
}
