package app.calls.dashboard

/**
 * Shared stateless handler that drops every throwable, so failures stay silent.
 */
object IgnoreThrowableAction :
    Function1<Throwable, Unit> {

  override fun invoke(p1: Throwable) {
    // Errors are ignored.
  }
}
