package app.util.iter

/**
 * Supplies a fresh iterator over [iterable] on every call.
 */
internal class IteratorProvider(val iterable: Iterable<Any?>) : () -> Iterator<Any?> {
    /**
     * Each call starts a new iteration, so one provider can serve repeated passes.
     */
    override fun invoke(): Iterator<Any?> {
        return iterable.iterator()
    }
}
