/*
 * Sends GraphQL queries and mutations over the regular network transport and returns the resulting
 * flow after passing it through FlowExtensions.dispatchOn with the injected dispatcher. It does
 * not call into the chain, so no interceptor after this one sees the request. Any operation that
 * is neither a MutationOperation nor a QueryOperation raises an exception instead of producing a
 * flow.
 */
package app.graphql

import com.apollographql.apollo3.api.ApolloRequest
import com.apollographql.apollo3.network.NetworkTransport
import flows.FlowExtensions
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.Flow
import graphql.adapter.MutationOperation
import graphql.adapter.QueryOperation

class TransportInterceptor(networkTransport: NetworkTransport, subscriptionNetworkTransport: NetworkTransport, dispatcher: CoroutineDispatcher) : Interceptor2 {
    val networkTransport: NetworkTransport = networkTransport
    val subscriptionNetworkTransport: NetworkTransport = subscriptionNetworkTransport
    val dispatcher: CoroutineDispatcher = dispatcher

    override fun intercept(request: ApolloRequest<*>, chain: InterceptorChain): Flow<*> {
        // Queries and mutations take the same route through networkTransport. Every other
        // operation type throws IllegalStateException with an empty message before any network
        // call is made.
        val flow = when (request.operation) {
            is MutationOperation -> networkTransport.execute(request)
            is QueryOperation -> networkTransport.execute(request)
            else -> throw IllegalStateException("")
        }
        return FlowExtensions.dispatchOn(flow, dispatcher)
    }
}
