/*
 * A shared no-argument callback that does nothing when invoked.
 */
package app.profile2

val EmptyCallback: () -> Unit = {}
