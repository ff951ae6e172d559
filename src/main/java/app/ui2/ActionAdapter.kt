/*
 * Wraps a callback in a new lambda that just invokes it.
 */
package app.ui2

fun ActionAdapter(callback: () -> Unit): () -> Unit = { callback.invoke() }
