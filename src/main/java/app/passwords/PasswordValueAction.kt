/*
 * Passes the state's username to onValueChange each time it is invoked.
 */
package app.passwords

class PasswordValueAction(
    val onValueChange: (String) -> Unit,
    val state: DetailPasswordAccountState
) : Function0<Unit> {
    override fun invoke() {
        onValueChange(state.username)
    }
}
