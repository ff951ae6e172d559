/*
 * Wraps a no-argument callback, typed as a dismissal; invoking the instance runs it.
 */
package app.nonetwork

class DismissAction(val action: () -> Unit): () -> Unit by(action)
