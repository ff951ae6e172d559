/*
 * Wraps a no-argument callback; invoking the wrapper simply runs the wrapped action.
 */
package app.nonetwork

class ClickAction(val action: () -> Unit): () -> Unit by(action)
