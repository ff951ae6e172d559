/*
 * Turns the outcome of a Retrofit call into a ResourceState. safeApiCall runs the request and
 * returns a success state for 2xx and a fixed 500 error for any 5xx. Any other failure passes its
 * error body to map, which parses it as ErrorResponse and picks an ApiError subtype from its code
 * string. Exceptions thrown by the call or by that parsing are caught and also become error
 * states, and the caller's request id is copied into every error.
 */
package app.articles.api

import app.breach.model.ApiError
import app.result.ResourceState
import breaches.ErrorResponse
import com.google.gson.Gson
import com.google.gson.JsonParseException
import java.io.IOException
import okhttp3.ResponseBody
import retrofit2.HttpException
import retrofit2.Response

internal object ApiErrorMapper {

    /**
     * Only some cases keep the server's status. The limit, validation, article and topic cases
     * drop it, and only the article-not-found case keeps the server's message, falling back to a
     * fixed text.
     */
    fun <T : Any> map(body: ResponseBody?, requestId: String): ResourceState<T> {
        // The reader is closed by use after parsing. A null body leaves errorResponse null, while
        // malformed JSON throws JsonParseException, which safeApiCall catches when map runs inside
        // it.
        val errorResponse = body?.charStream()?.use { Gson().fromJson(it, ErrorResponse::class.java) }
        // Codes are matched as exact strings. For example, code AUTH_TOKEN_EXPIRED with status 401
        // gives ErrorResponse("User not Authorized", 401, requestId), and a null status gives 500
        // instead.
        return when (errorResponse?.code) {
            "UNAUTHORIZED", "MISSING_AUTH_TOKEN", "INVALID_AUTH_TOKEN", "AUTH_TOKEN_EXPIRED" ->
                ResourceState.ErrorState(
                    ApiError.SubscriptionError.ErrorResponse(
                        "User not Authorized",
                        errorResponse?.status?.toInt() ?: 500,
                        requestId
                    )
                )
            "BAD_REQUEST" ->
                ResourceState.ErrorState(
                    ApiError.SubscriptionError.ErrorResponse(
                        "Bad Request",
                        errorResponse?.status?.toInt() ?: 500,
                        requestId
                    )
                )
            "NOT_FOUND" ->
                ResourceState.ErrorState(
                    ApiError.SubscriptionError.ErrorResponse(
                        "Requested query is not found",
                        errorResponse?.status?.toInt() ?: 500,
                        requestId
                    )
                )
            "ARCHIVE_LIMIT_EXCEEDED" ->
                ResourceState.ErrorState(
                    ApiError.RequestError.LimitReachedError(
                        "Archiving more than 10,000 articles per subscriber is not allowed",
                        requestId
                    )
                )
            "ARCHIVE_ARTICLE_ID_NOT_UUID", "UNARCHIVE_ARTICLE_ID_NOT_UUID" ->
                ResourceState.ErrorState(
                    ApiError.RequestError.ValidationError(
                        "Failed to validate input articles",
                        requestId
                    )
                )
            "NOT_IMPLEMENTED" ->
                ResourceState.ErrorState(
                    ApiError.SubscriptionError.ErrorResponse(
                        "Not Implemented",
                        errorResponse?.status?.toInt() ?: 500,
                        requestId
                    )
                )
            "FORBIDDEN" ->
                ResourceState.ErrorState(
                    ApiError.SubscriptionError.ErrorResponse(
                        "Forbidden",
                        errorResponse?.status?.toInt() ?: 500,
                        requestId
                    )
                )
            "ARTICLES_NOT_FOUND", "ARTICLE_NOT_FOUND" ->
                ResourceState.ErrorState(
                    ApiError.ArticleError.ArticleNotFoundError(
                        errorResponse?.message ?: "Requested query is not found",
                        requestId
                    )
                )
            "TARGETS_NOT_FOUND" ->
                ResourceState.ErrorState(
                    ApiError.TopicError.TopicNotFoundError(
                        "Topics not found",
                        requestId
                    )
                )
            "UNKNOWN_ERROR" ->
                ResourceState.ErrorState(
                    ApiError.SubscriptionError.ErrorResponse(
                        "Unknown Error",
                        errorResponse?.status?.toInt() ?: 500,
                        requestId
                    )
                )
            else -> {
                // Reached for a null body, a null code, or any code not listed above.
                ResourceState.ErrorState(
                    ApiError.StateError.UnknownError(
                        "Unknown Error",
                        requestId
                    )
                )
            }
        }
    }

    /**
     * The call lambda is invoked once inside the try, so failures while sending, receiving or
     * mapping the error body all land in the catch blocks below.
     */
    suspend fun <T : Any> safeApiCall(requestId: String, call: suspend () -> Response<T>): ResourceState<T> {
        return try {
            val response = call()
            when {
                // Any 2xx counts as success, though the body can still be null, for example on
                // 204.
                response.isSuccessful -> ResourceState.SuccessState(response.body())
                // Server-side failures are reported uniformly, without reading the error body
                response.code() in 500..599 ->
                    ResourceState.ErrorState(
                        ApiError.SubscriptionError.ErrorResponse("Internal Server Error", 500, requestId)
                    )
                else -> map(response.errorBody(), requestId)
            }
        } catch (e: HttpException) {
            // Keeps the HTTP status code and message carried by the exception.
            ResourceState.ErrorState(
                ApiError.SubscriptionError.ErrorResponse(
                    e.message(),
                    e.code(),
                    requestId
                )
            )
        } catch (e: JsonParseException) {
            // Covers a malformed error body parsed by map, and the exception text becomes the
            // message.
            ResourceState.ErrorState(
                ApiError.StateError.UnknownError(e.message ?: "Unknown Error", requestId)
            )
        } catch (e: IOException) {
            // Network and stream failures, such as a dropped connection, end here.
            ResourceState.ErrorState(
                ApiError.StateError.UnknownError(e.message ?: "Unknown Error", requestId)
            )
        } catch (e: Exception) {
            // Anything else is reported like a server failure with status 500.
            ResourceState.ErrorState(
                ApiError.SubscriptionError.ErrorResponse("Internal Server Error", 500, requestId)
            )
        }
    }
}
