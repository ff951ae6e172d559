/*
 * Adapts one source and one callback to two callback roles, each of which casts them differently.
 * attachCompleter treats source as a c0_2 and registers a completion handler through its A that
 * forwards the outcome to a FutureBridge completer, then returns callback. onFailure treats source
 * as SmsRetrieverCheckFactory and callback as a ValueSubscriber, logs the exception, and passes it
 * on. As a result, a given instance only suits the role whose casts match what it was built with.
 */
package app.sms

import java.util.concurrent.CancellationException
import app.smsretriever.SmsRetrieverCheckFactory
import reactive.observers.ValueSubscriber
import jv.d_2
import rt0.c0_2
import futureadapter.FutureBridge

class SmsRetrieverCallback(
    val source: Any,
    val callback: Any,
) : FutureBridge.Attacher, d_2 {

    override fun attachCompleter(completer: FutureBridge.Completer<Any>): Any? {
        val continuation = source as c0_2<Any>
        continuation.A { cause ->
            if (cause != null) {
                when (cause) {
                    is CancellationException -> {
                        // The completer is marked as attempted before the future is touched,
                        // whether or not cancelling succeeds.
                        completer.attemptedSetting = true
                        val future = completer.future
                        if (future == null || !future.cancelQuietly()) {
                            null
                        } else {
                            // The completer's references are cleared only when the future actually
                            // accepted the cancel.
                            completer.tag = null
                            completer.future = null
                            completer.cancellationFuture = null
                            null
                        }
                    }
                    else -> {
                        completer.attemptedSetting = true
                        val future = completer.future
                        // Any cause other than cancellation is set as the future's exception, and
                        // the references are cleared only if that call succeeds.
                        if (future == null || !future.setException(cause)) {
                            null
                        } else {
                            completer.tag = null
                            completer.future = null
                            completer.cancellationFuture = null
                            null
                        }
                    }
                }
            } else {
                // A null cause means success, so the result of the continuation's d() completes
                // the future.
                completer.set(continuation.d())
            }
        }
        return callback
    }

    override fun onFailure(exception: Exception) {
        val checkFactory = source as SmsRetrieverCheckFactory
        val subscriber = callback as ValueSubscriber<*>
        val logMessage = exception.message
        checkFactory.logger.error("Failed to start SmsRetriever", logMessage)
        // The subscriber receives the original exception object, not the logged message.
        subscriber.onError(exception)
    }

}
