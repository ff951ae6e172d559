/*
 * Converts each Resource from the upstream flow into a ResultState and passes it to the collector
 * given to collect. It keeps the upstream order and adds no values of its own. A Success passes
 * its string through unchanged, while the errors of Loading and Error are turned into UI errors
 * with toUiState.
 */
package app.social.monitoring

import app.account4.AddAccountResult
import app.account4.Resource
import app.calbetra.SocialMediaMonitoringError
import calbetra.toUiState
import telteno.activation.ResultState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class ReauthResultFlow(private val upstream: Flow<Resource<String, AddAccountResult>>) :
    Flow<ResultState<String, SocialMediaMonitoringError>> {
    override suspend fun collect(collector: FlowCollector<ResultState<String, SocialMediaMonitoringError>>) {
        upstream.collect(ReauthResultCollector(collector))
    }

    class ReauthResultCollector(private val downstream: FlowCollector<ResultState<String, SocialMediaMonitoringError>>) :
        FlowCollector<Resource<String, AddAccountResult>> {
        override suspend fun emit(value: Resource<String, AddAccountResult>) {
            // A Loading value without an error becomes Loading(null). The error of an Error value
            // is used directly, with no null check.
            val result: ResultState<String, SocialMediaMonitoringError> = when (value) {
                is Resource.Success -> ResultState.Success(value.data)
                is Resource.Loading -> ResultState.Loading(value.error?.toUiState())
                is Resource.Error -> ResultState.Error(
                    value.error
                        .toUiState()
                )
            }

            // Each mapped state is emitted before the next upstream value is taken, so downstream
            // backpressure reaches the upstream flow.
            downstream.emit(result)
        }
    }
}
