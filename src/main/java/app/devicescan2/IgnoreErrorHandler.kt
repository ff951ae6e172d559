/*
 * RxJava error action for ignoring a threat. It first hands the error to the dismiss error
 * handler, which records a 404 event. It then logs the class name, a fixed message, the error's
 * message and the throwable.
 */
package app.devicescan2

import rx.functions.Action1

class IgnoreErrorHandler(
    handleError: DismissErrorHandler,
    val owner: ThreatDetailsViewModel
) : Action1<Throwable> {
    val handleError: (Throwable) -> Unit = handleError
    val logMessage = "Error ignoring threat in onIgnorePositiveClicked"

    override fun call(err: Throwable?) {
        handleError(err!!)
        val msg = ThreatDetailsViewModel::class.java.simpleName + " " + logMessage + " msg = " + err?.message + ", throwable = " + err + ";"
        ThreatDetailsViewModel.LOG.error(msg)
    }

}
