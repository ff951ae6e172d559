/*
 * Zero-argument function that forwards each call to the wrapped callback.
 */
package app.contacts.ui

/** Zero-arg callback wrapper. */
class UnitCallbackFunction(val callback: () -> Unit) : () -> Unit {
    override fun invoke() = callback()
}
