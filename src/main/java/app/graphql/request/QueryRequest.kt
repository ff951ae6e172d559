/*
 * Wraps an Apollo request so it can be passed around as an ApiRequest.
 */
package app.graphql.request

import com.apollographql.apollo3.api.ApolloRequest
import com.apollographql.apollo3.api.Operation

class QueryRequest<D : Operation.Data>(val request: ApolloRequest<D>) : ApiRequest
