/*
 * Forwards each string it is invoked with, unchanged, to the wrapped callback.
 */
package intro

class CallbackForwarder(private val callback: (String) -> Unit) : (String) -> Unit {
    override operator fun invoke(it: String) {
        callback(it)
    }
}
