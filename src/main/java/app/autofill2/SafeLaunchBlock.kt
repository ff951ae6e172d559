/*
 * Wraps a suspend block; invoking the object runs the block directly.
 */
package app.autofill2

class SafeLaunchBlock(private val block: suspend () -> Unit) {
    suspend operator fun invoke() {
        block()
    }
}
