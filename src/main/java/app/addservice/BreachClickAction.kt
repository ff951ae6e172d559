package app.addservice

import app.breach4.BreachItem
import rx.functions.Action0
import rx.functions.Action1

class BreachClickAction(val target: Any, val argument: BreachItem, val type: Int) : Action0 {
    // type 0 dismisses the alert on the view model, otherwise the argument is forwarded to the target action
    override fun call() {
        when (type) {
            // A type of 0 requires the target to be a BreachNewsViewModel; any other target throws
            // ClassCastException.
            0 -> (target as BreachNewsViewModel).run {
                val breach = argument
                BreachNewsViewModel.LOG.info("Success : Data breach Service deleted ")
                trackAlertResolved(breach, isAccountsTiles = true)
            }
            else -> {
                // This cast is unchecked, so a wrong argument type fails only inside call.
                val action = target as Action1<Any>
                action.call(argument)
            }
        }
    }

}
