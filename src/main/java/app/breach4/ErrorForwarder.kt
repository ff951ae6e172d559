/*
 * Forwards a throwable to the subject's onError and discards anything that call throws, so the
 * invoker never sees it.
 */
package app.breach4

import subjects.AuthDataSubject

class ErrorForwarder(private val resultSubject: AuthDataSubject<Unit>) : (Throwable) -> Unit {
    override fun invoke(p1: Throwable) {
        try {
            resultSubject.onError(p1)
        } catch (ignored: Throwable) {
        }
    }
}
