/*
 * Wraps a function in an object that simply calls it when invoked.
 */
package app.masterkey.changepassword

class UnitFunctionWrapper(private val onClick: () -> Unit) : () -> Unit {
    override fun invoke() {
        onClick()
    }
}
