package app.vpn

/**
 * Runs [action] and returns [Unit].
 */
class UnitFunctionAdapter(val action: Function1<Any?, Unit>) : Function1<Any?, Unit> {
    override fun invoke(p1: Any?) {
        // Exceptions from action propagate to the caller unchanged.
        action.invoke(p1)
    }
}
