/*
 * Wraps a no-argument action; invoking the wrapper delegates to it.
 */
package app.profile2

class ActionWrapper(private val action: () -> Unit) : () -> Unit by action
