/*
 * Callable that, when invoked, calls the owner's blockCall with true.
 */
package app.calldetails

class ExpandActionLambda(val owner: CallDetailsViewModel):()->Unit{
    override fun invoke() {
        val owner: CallDetailsViewModel = owner
        owner.blockCall(true)
    }
}
