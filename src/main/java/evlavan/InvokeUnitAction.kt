package evlavan

// Invokes the wrapped action
class InvokeUnitAction(private val action: () -> Unit) : (() -> Unit) {
    /**
     * Each call runs the wrapped action exactly once.
     */
    override fun invoke() {
        action()
    }
}
