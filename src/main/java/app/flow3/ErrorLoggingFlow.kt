/*
 * Passes on only the successes from a source flow of outcomes and drops everything else, logging
 * failures when logErrors is set. Each collect builds a fresh inner collector and copies the
 * downstream and the current flag into it, so source must be assigned before collecting.
 */
package app.flow3

import app.result.Outcome
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import logging.Logger2

class ErrorLoggingFlow : Flow<Outcome<Any?>> {

    lateinit var source: Flow<Outcome<Any?>>

    var logErrors = false

    override suspend fun collect(collector: FlowCollector<Outcome<Any?>>) {
        source.collect(
            ErrorLoggingCollector<Outcome<Any?>>().also {
                it.downstream = collector
                it.logErrors = logErrors
            }
        )
    }

    class ErrorLoggingCollector<T> : FlowCollector<T> {

        lateinit var downstream: FlowCollector<T>

        var logErrors = false

        override suspend fun emit(value: T) {
            // With logging off, a failure drops through to the success check below and is not
            // emitted.
            if (logErrors && value is Outcome.Failure<*>) {
                Logger2.log("E", "Result", "Unexpected result, was expecting success: $value")
            } else if (value is Outcome.Success<*>) {
                downstream.emit(value)
            }
        }
    }

}
