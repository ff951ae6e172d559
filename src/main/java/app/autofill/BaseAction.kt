/*
 * Base handler whose reset hook does nothing unless a subclass overrides it.
 */
package app.autofill

abstract class BaseAction {
    open fun reset() {}
}
