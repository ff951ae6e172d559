package app.logging

/**
 * Reports a fault of the logging itself, such as a failing toString() of a log argument, on
 * standard error, since the log cannot be trusted with it.
 */
object LogReporter {

    @JvmStatic
    fun report(msg: String, t: Throwable) {
        System.err.println(msg)
        System.err.println("Reported exception:")
        t.printStackTrace()
    }
}
