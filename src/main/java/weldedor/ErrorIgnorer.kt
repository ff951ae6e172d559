/*
 * Replaces any error with an empty scan history list so the stream continues.
 */
package weldedor

import app.devicescan.ScanHistory

object ErrorIgnorer : Function1<Throwable, Any> {
    override fun invoke(error: Throwable): Any {
        return emptyList<ScanHistory>()
    }
}
