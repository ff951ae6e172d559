/*
 * String callback that ignores its argument and returns Unit.
 */
package app.vault2

private object NoOpStringConsumer : (String) -> Unit {
    override fun invoke(p1: String) = Unit
}
