/*
 * Turns the token provider, the refresh-token API and the message filter into cold flows that make
 * one call per collection and emit one Success built from the response. A failure in that call is
 * first emitted as an Error item. The retryWhen predicate then returns false, so nothing is
 * retried and retryWhen rethrows the same exception to the collector after it has seen the Error.
 */
package app.elrelor

import app.refreshtoken.RefreshTokenApi
import app.spamfilter.MessageData
import app.spamfilter.MessageFilter
import app.ralvetix.RalvetixTokenProvider
import com.peltara.shaded.slf4j.Logger
import com.peltara.shaded.slf4j.LoggerFactory
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.retryWhen

class RalvetixCallDataProviderImpl (
    private val messageFilterClient: MessageFilter,
    private val ralvetixAccessToken: RalvetixTokenProvider,
    private val ralvetixRefreshToken: RefreshTokenApi
) : StoreProvider {

    private val log: Logger = LoggerFactory.getLogger(RalvetixCallDataProviderImpl::class.java)

    override fun fetchAccessToken(): Flow<AccessTokenResult> {
        return flow<AccessTokenResult> {
            // Flow builders are cold, so this call runs again on every collection and nothing here
            // caches the token.
            val response = ralvetixAccessToken.fetchToken()
            val success = AccessTokenResult.Success(
                accessToken = response.accessToken,
                expiry = response.expiresIn,
                tokentype = response.tokenType
            )
            emit(success)
        }.retryWhen { cause, _ ->
            emit(AccessTokenResult.Error(error = cause))
            false
        }
    }

    override fun fetchRefreshToken(): Flow<RefreshTokenResult> {
        return flow<RefreshTokenResult> {
            val response = ralvetixRefreshToken.refreshToken()
            val success = RefreshTokenResult.Success(
                clientId = response.clientId,
                refreshToken = response.refreshToken,
                validFrom = response.validFrom,
                validTill = response.validTill
            )
            emit(success)
        }.retryWhen { cause, _ ->
            emit(RefreshTokenResult.Error(error = cause))
            false
        }
    }

    override fun messageFilterMessage(messageData: MessageData): Flow<FilterResult> {
        return flow<FilterResult> {
            // A throw from filter is caught by the retryWhen below, but an exception thrown by the
            // downstream collector is not, because retryWhen only catches upstream failures.
            val response = messageFilterClient.filter(messageData)
            val success = FilterResult.Success(
                disposition = response.disposition,
                category = response.category
            )
            emit(success)
        }.retryWhen { cause, _ ->
            emit(FilterResult.Error(cause))
            false
        }
    }
}
