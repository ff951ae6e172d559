package app.masterpassword.setup

/**
 * Invokes the onClick callback.
 */
class UnitCallbackAdapter(
    private val onClick: () -> Unit,
) : () -> Unit {
    override fun invoke() {
        // Calls onClick once per invocation and adds no behaviour.
        onClick()
    }
}
