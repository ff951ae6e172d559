package app.calls.dashboard

/**
 * A singleton for error callbacks where a failure needs no handling or logging.
 */
internal object ErrorIgnorer : Function1<Throwable, Unit> {
    override fun invoke(p1: Throwable) {
        // Errors are deliberately ignored.
    }
}
