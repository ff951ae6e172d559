package alerts

/**
 * Invokes each callback that is non-null, first then second.
 */
class CallbackPairRunnerB(
    private val first: (() -> Unit)?,
    private val second: (() -> Unit)?,
) : () -> Unit {
    /**
     * If first throws, second is not invoked; nulls are skipped.
     */
    override fun invoke() {
        first?.invoke()
        second?.invoke()
    }
}
