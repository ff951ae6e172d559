/*
 * Wraps a lambda as a function object; invoking it just calls that lambda.
 */
package addcreditcard

class UnitCallbackAction(val callback: () -> Unit) : () -> Unit {
    override fun invoke() {
        callback()
    }
}
