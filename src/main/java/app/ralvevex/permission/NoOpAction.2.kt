package app.ralvevex.permission

/**
 * Does nothing when invoked; fills a () -> Unit slot.
 */
object NoOpAction : () -> Unit {
    override fun invoke() { }
}
