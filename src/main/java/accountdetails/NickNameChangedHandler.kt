/*
 * Wraps each edited nickname string in NavigationTarget.Route and forwards it.
 */
package accountdetails

class NickNameChangedHandler(private val onEvent: (NavigationTarget) -> Unit) :
    (String) -> Unit {
    override fun invoke(nickName: String) {
        onEvent(NavigationTarget.Route(nickName))
    }
}
