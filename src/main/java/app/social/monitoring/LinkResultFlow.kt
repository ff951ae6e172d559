/*
 * Adapts a flow of account-add resources into result states. Each upstream value is mapped and
 * forwarded in order, one for one, to the collector passed to collect. Success keeps its string
 * data, and the errors of Loading and Error are converted with toUiState.
 */
package app.social.monitoring

import app.account4.AddAccountResult
import app.account4.Resource
import app.calbetra.SocialMediaMonitoringError
import calbetra.toUiState
import telteno.activation.ResultState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class LinkResultFlow(private val upstream: Flow<Resource<String, AddAccountResult>>) :
    Flow<ResultState<String, SocialMediaMonitoringError>> {
    override suspend fun collect(collector: FlowCollector<ResultState<String, SocialMediaMonitoringError>>) {
        upstream.collect(LinkResultCollector(collector))
    }

    class LinkResultCollector(private val downstream: FlowCollector<ResultState<String, SocialMediaMonitoringError>>) :
        FlowCollector<Resource<String, AddAccountResult>> {
        override suspend fun emit(value: Resource<String, AddAccountResult>) {
            // The when is used as an expression without an else branch, so it must cover every
            // Resource case. A new case would stop compilation here.
            val result: ResultState<String, SocialMediaMonitoringError> = when (value) {
                is Resource.Success -> ResultState.Success(value.data)
                is Resource.Loading -> ResultState.Loading(
                    value.error?.toUiState()
                )

                is Resource.Error -> ResultState.Error<SocialMediaMonitoringError>(
                    value.error.toUiState()
                )
            }
            // Emitting inside the upstream collect means a slow downstream collector holds back
            // the upstream flow.
            downstream.emit(result)
        }
    }
}
