package app.dialog

/**
 * Run dialog button callbacks
 * and provide them with the given argument
 */
class DialogActionRunner(val type: Int, val argument: Any, val action: rx.functions.Action1<Any>): rx.functions.Action0 {

    /**
     * Every type, including POSITIVE, passes the stored argument to the same action.
     */
    override fun call() {
        when(type) {
            POSITIVE -> action.call(argument)
            else -> action.call(argument)
        }
    }

    companion object {
        val POSITIVE = 0
    }
}
