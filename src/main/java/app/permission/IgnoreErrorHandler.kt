package app.permission

/**
 * Error handler that discards every Throwable it receives without logging or rethrowing.
 */
object IgnoreErrorHandler : (Throwable) -> Unit {
    override fun invoke(error: Throwable) {
    }
}
