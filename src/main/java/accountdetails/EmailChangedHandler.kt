/*
 * Wraps each edited email string in NavigationTarget.DeepLink and forwards it.
 */
package accountdetails

class EmailChangedHandler(private val onEvent: (NavigationTarget) -> Unit) :
    (String) -> Unit {
    override fun invoke(email: String) {
        onEvent(NavigationTarget.DeepLink(email))
    }
}
