package app.contacts.ui

/** Invokes two callbacks in order. */
class DualCallbackInvoker(private val first: () -> Unit, private val second: () -> Unit) : () -> Unit {
    /**
     * first always runs before second; if first throws, second never runs.
     */
    override fun invoke() {
        first()
        second()
    }
}
