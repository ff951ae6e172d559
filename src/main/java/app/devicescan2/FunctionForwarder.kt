/*
 * Adapts a ThreatDismissHandler to a function of Any? by casting it, then passes each argument
 * straight through to it.
 */
package app.devicescan2

class FunctionForwarder(function: ThreatDismissHandler) : (Any?) -> Unit {
    val function: (Any?) -> Unit = function as (Any?) -> Unit

    override fun invoke(p1: Any?) {
        function.invoke(p1)
    }

}
