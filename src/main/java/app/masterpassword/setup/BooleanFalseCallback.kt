package app.masterpassword.setup

/** Invokes onResult callback with false. */
class BooleanFalseCallback(
    private val onResult: (Boolean) -> Unit,
) : () -> Unit {
    override fun invoke() {
        // Always reports false; no path here passes true.
        onResult(false)
    }
}
