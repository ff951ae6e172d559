package common

/**
 * Reports an exception that a component caught to the app's crash reporting.
 */
interface ExceptionReporter {
    fun report(exception: Throwable?)
}
