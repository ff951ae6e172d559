/*
 * Logs an ActivityNotFoundException as an error through the holder's shared logger.
 */
package app.logging5

import android.content.ActivityNotFoundException

class ErrorLogger(private val loggerHolder: LoggerHolder) : (ActivityNotFoundException) -> Unit {
    override operator fun invoke(it: ActivityNotFoundException) {
        loggerHolder.logger.error("Exception getting", it)
    }
}
