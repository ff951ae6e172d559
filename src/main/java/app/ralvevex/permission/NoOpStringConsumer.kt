/*
 * A shared do-nothing (String) -> Unit that ignores its text; it is the bottom sheet's default
 * onStepAnnounced.
 */
package app.ralvevex.permission

object NoOpStringConsumer : (String) -> Unit {
    override fun invoke(text: String) {
    }
}
