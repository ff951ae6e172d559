/*
 * Builds a Retrofit CacheService over an OkHttp client with two custom interceptors, then runs API
 * calls through sendRequest, which turns each HTTP outcome into a ResourceState. Callers give
 * sendRequest a suspend block that takes a transaction id; the wrapper classes in this package
 * each bind one request object and forward that id to one CacheService method. sendRequest creates
 * the id, sorts the reply by its server error code, and maps network and JSON failures to ApiError
 * values.
 */
package app.breach7

import app.common.AppSettings
import app.errors4.ApiError
import app.result.ResourceState
import app.state7.Snapshot
import com.google.gson.Gson
import com.google.gson.JsonParseException
import logging.Logger2
import support.ApiClient
import support.IdGenerator
import java.io.IOException
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import retrofit2.Response
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

class IdmHttpClient(
    init2: Snapshot.Record2?,
    userAgentProvider: ApiClient,
    val settings: AppSettings
) {

    /**
     * Created once in init and shared by every request made through this client.
     */
    val api: CacheService

    init {
        val builder = OkHttpClient.Builder()
        builder.d.add(UserAgentInterceptor(userAgentProvider))
        builder.a(UrlRewriteInterceptor(init2))
        builder.c(60, java.util.concurrent.TimeUnit.SECONDS)

        val client = OkHttpClient(builder)

        // The base URL is fixed here, and Gson converts the bodies for every CacheService method.
        val retrofit = Retrofit.Builder()
            .baseUrl("https://localhost/")
            .client(client)
            .addConverterFactory(GsonConverterFactory.create())
            .build()
        api = retrofit.create(CacheService::class.java)
    }

    /**
     * Returns SuccessState only for an HTTP success with a non-null body whose ok is exactly true;
     * every other outcome becomes an ErrorState. Only IOException and JsonParseException are
     * caught, so any other exception from block reaches the caller.
     */
    suspend fun <T> sendRequest(
        block: suspend (String) -> Response<ApiResult<T>>
    ): ResourceState<ApiResult<T>, ApiError> {
        // The same id is passed to the block, written to the log and stored in every ApiError
        // built below except NoInternet.
        val transactionId = IdGenerator.generate()
        Logger2.d("D", TAG, "Sending request with X-Transaction $transactionId")
        try {
            val response = block(transactionId)
            val body = response.body()
            // A null ok counts as failure. On a 2xx reply with ok false, Retrofit's errorBody is
            // null, so the result is HttpResponseError with a null message and the 2xx status
            // code.
            return if (response.isSuccessful && body != null && body.ok == true) {
                val result = ApiResult.withTransactionId(body, transactionId)
                ResourceState.SuccessState(result)
            } else {
                // Parses the error body as ApiResult and takes its error field, with use closing
                // the reader. A missing body or error field leaves code and message null, and
                // malformed JSON throws JsonParseException, which is caught below.
                val apiError = response
                    .errorBody()
                    ?.charStream()
                    ?.use { reader ->
                        Gson().fromJson(reader, ApiResult::class.java)
                    }
                    ?.error

                val errorCode = apiError?.code
                val errorMessage = apiError?.message

                // Maps known server codes to specific ApiError subtypes; for example, a 404 whose
                // body has code not_found and message x becomes NotFound(x, id). Unknown or null
                // codes give null here.
                val resourceStateError = when (errorCode) {
                    "internal_error" -> ApiError.InternalError(errorMessage, transactionId)
                    "validation_error" -> ApiError.ValidationError(errorMessage, transactionId)
                    "not_found" -> ApiError.NotFound(errorMessage, transactionId)
                    "invalid_input_params" -> ApiError.InvalidInputParams(errorMessage, transactionId)
                    "unauthorized" -> ApiError.Unauthorized(errorMessage, transactionId)

                    //License related errors
                    "license_invalid" -> ApiError.LicenseInvalid(errorMessage, transactionId)
                    "locked" -> ApiError.Locked(errorMessage, transactionId)
                    "license_expired" -> ApiError.LicenseExpired(errorMessage, transactionId)
                    "license_no_feature" -> ApiError.LicenseNoFeature(errorMessage, transactionId)
                    "license_suspended" -> ApiError.LicenseSuspended(errorMessage, transactionId)
                    "license_terminated" -> ApiError.LicenseTerminated(errorMessage, transactionId)

                    "breach_uuid_not_found" -> ApiError.BreachError.BreachDoesNotExist(errorMessage, transactionId)
                    "archive_limit_exceeded" -> ApiError.BreachError.ArchiveLimitExceeded(errorMessage, transactionId)

                    "send_sms_failed" -> ApiError.ItemError.SendSmsFailed(errorMessage, transactionId)
                    "item_unsupported_char" -> ApiError.ItemError.UnsupportedCharacters(errorMessage, transactionId)
                    "item_too_short" -> ApiError.ItemError.ShorterThanExpectedCharacters(errorMessage, transactionId)
                    "item_too_long" -> ApiError.ItemError.LongerThanExpectedCharacters(errorMessage, transactionId)
                    "item_already_monitored" -> ApiError.ItemError.ItemAlreadyMonitored(errorMessage, transactionId)
                    "item_pii_limit_exceeded" -> ApiError.ItemError.PiiLimitExceeded(errorMessage, transactionId)
                    "cooldown_in_effect_items_add" -> ApiError.ItemError.CooldownInEffectItemsAdd(errorMessage, transactionId)

                    "code_unavailable" -> ApiError.ConfirmationError.CodeUnavailable(errorMessage, transactionId)
                    "constraint_error" -> ApiError.ConfirmationError.ItemAlreadyConfirmed(errorMessage, transactionId)
                    "cooldown_in_effect_items_resend_conf_code" -> ApiError.ConfirmationError.CooldownInEffectResendConfCode(errorMessage, transactionId)
                    "item_already_confirmed" -> ApiError.ConfirmationError.ItemAlreadyConfirmed(errorMessage, transactionId)

                    "cannot_unmonitor_primary_contact_unless_last" -> ApiError.MonitoringError.CannotUnmonitorPrimaryContactUnlessLast(
                        errorMessage,
                        transactionId
                    )

                    else -> null
                }

                return if (resourceStateError != null) {
                    ResourceState.ErrorState(resourceStateError)
                } else {
                    // The fallback keeps the HTTP status: an unrecognised code such as foo on a
                    // 500 reply becomes HttpResponseError(message, 500, id).
                    ResourceState.ErrorState(ApiError.HttpResponseError(errorMessage, response.code(), transactionId))
                }
            }
        }
        catch (e: IOException) {
            // With offline mode enabled, a network failure is reported as Unknown with the
            // transaction id; otherwise it is reported as NoInternet without one.
            return if (settings.isOfflineEnabled()) {
                ResourceState.ErrorState(ApiError.Unknown(e.message, transactionId))
            } else {
                ResourceState.ErrorState(ApiError.NoInternet(e.message))
            }
        }
        catch (e: JsonParseException) {
            // Malformed JSON is reported as Unknown, keeping the transaction id.
            return ResourceState.ErrorState(ApiError.Unknown(e.message, transactionId))
        }
    }

    companion object {
        private const val TAG = "IdmHttpClient"
    }

    class UserAgentInterceptor(private val userAgentProvider: ApiClient) : Interceptor {
        /**
         * Rebuilds each outgoing request using the provider's userAgent result and proceeds down
         * the chain with the rebuilt request.
         */
        override fun intercept(chain: Interceptor.Chain): okhttp3.Response {
            val requestBuilder = chain.request().newBuilder()
            requestBuilder.d("User-Agent", userAgentProvider.userAgent("IDM/na"))
            return chain.proceed(requestBuilder.build())
        }
    }
}
