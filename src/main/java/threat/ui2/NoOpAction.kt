/*
 * Shared empty lambda that other code can pass as a callback that does nothing.
 */
package threat.ui2

internal val NoOpAction: () -> Unit = {}
