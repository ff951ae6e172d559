/*
 * Builds Retrofit services for up to two configured backends and turns their HTTP replies into
 * ResourceState results. verifyUrl goes through the primary service and fetchTransactionId through
 * the fallback one. Both run through execute, which creates a new transaction id, sends the call,
 * and maps status codes, I/O failures and JSON parse failures to typed ApiError values.
 * Retry-After headers are read in seconds, and the backoff policy's default cooldown is used where
 * a retry delay is expected but the header is absent.
 */
package app.evvelia

import scan.cache.RetryCooldown
import com.google.gson.Gson
import com.google.gson.JsonParseException
import app.common.AppSettings
import app.state7.Snapshot.Record2
import app.state7.Snapshot.WorkPair
import app.error.ApiError
import java.io.IOException
import java.time.Duration
import java.util.concurrent.TimeUnit
import logging.Logger2
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.OkHttpClient
import app.result.ResourceState
import retrofit2.Response
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import support.ApiClient
import support.IdGenerator

/**
 * Each slot of the pair is optional, and a missing slot leaves the matching service null.
 */
class EvveLiaClient(
    pair: WorkPair,
    apiClient: ApiClient,
    private val connectivity: AppSettings,
    private val backoffPolicy: RetryCooldown
) {

    companion object {
        /**
         * Builds one Retrofit service for a record, taking the base URL from the record's name.
         * toHttpUrl throws if that name is not a valid http or https URL.
         */
        fun createApi(
            record: Record2,
            apiClient: ApiClient
        ): IdProToPelnoLioStore {
            // Every request gets the EVVELIA user agent, replacing any value already set.
            // Connect and read each time out after 10 s.
            val okhttpClient = OkHttpClient.Builder()
                .addInterceptor { chain ->
                    val original = chain.request()
                    val requestBuilder = original.newBuilder()
                        .header("User-Agent", apiClient.buildUserAgent("EVVELIA/na"))
                    chain.proceed(requestBuilder.build())
                }
                .authenticator(AuthInterceptor(record))
                .connectTimeout(10, TimeUnit.SECONDS)
                .readTimeout(10, TimeUnit.SECONDS)
                .build()

            val retrofit = Retrofit.Builder()
                .baseUrl(record.name.toHttpUrl().resolve(".")!!)
                .client(okhttpClient)
                .addConverterFactory(GsonConverterFactory.create())
                .build()

            return retrofit.create(IdProToPelnoLioStore::class.java)
        }
    }

    /**
     * Both services are built once, when the client is constructed, and are reused for every
     * request.
     */
    private val primaryApi: IdProToPelnoLioStore? = pair.first?.let { createApi(it, apiClient) }
    private val fallbackApi: IdProToPelnoLioStore? = pair.second?.let { createApi(it, apiClient) }

    /**
     * Verifies the given URL using the primary API.
     *
     * @param url The URL to be verified.
     * @param components The components of the URL.
     * @return A [ResourceState] representing the result of the verification, which can be a success or an error.
     *         If successful, the result contains a [ScanReport].
     */
    suspend fun verifyUrl(
        url: String,
        components: UrlComponents
    ): ResourceState<ResponseWrapper<ScanReport>, ApiError> {
        // When no primary service exists, no request is sent, and the error gets a newly generated
        // transaction id.
        return primaryApi?.let { api ->
            execute { transactionId ->
                api.verify(
                    domain = components.host,
                    path = components.path,
                    scheme = components.scheme,
                    xTransaction = transactionId,
                    url = url
                )
            }
        } ?: ResourceState.ErrorState(
            ApiError.UnknownError(
                transactionId = IdGenerator.generate(),
                message = "Url protection backend not available"
            )
        )
    }

    suspend fun fetchTransactionId(): ResourceState<ResponseWrapper<List<ThreatSummary>>, ApiError> {
        // This uses the fallback service, not the primary one, and sends the generated transaction
        // id as the request's parameter.
        return fallbackApi?.let { api ->
            execute { transactionId ->
                api.fetchTransaction(
                    transactionId = transactionId
                )
            }
        } ?: ResourceState.ErrorState(
            ApiError.UnknownError(
                transactionId = IdGenerator.generate(),
                message = "Url protection backend not available"
            )
        )
    }

    /**
     * A generic method to execute a given API call.
     *
     * @param call The API call to be executed.
     * @return A [ResourceState] containing either the successful result or an error.
     */
    private suspend fun <R> execute(
        call: suspend (transactionId: String) -> Response<R>
    ): ResourceState<ResponseWrapper<R>, ApiError> {
        // One id per request. It goes to the call and into every result except NoInternetError, so
        // log lines can be matched to outcomes.
        val transactionId = IdGenerator.generate()
        Logger2.log("D", "EvveLiaClient", "Sending request with X-Transaction $transactionId")

        return try {
            val response = call(transactionId)
            // A 422 body is left unread here because the 422 branch below parses the same error
            // body as ValidationErrorResponse. A parse failure at this point is caught below and
            // reported as UnknownError.
            val errorDetail: ScanDetail? = if (!response.isSuccessful && response.code() != 422) {
                response.errorBody()?.charStream()?.use {
                    Gson().fromJson(it, ScanDetail::class.java)
                }
            } else null

            // Only a whole number of seconds is accepted. For example, "120" gives 120 s, while an
            // HTTP-date value gives null and so leads to the default cooldown.
            val retryAfter = response.headers()["Retry-After"]?.toLongOrNull()?.let { Duration.ofSeconds(it) }

            when (response.code()) {
                // Only exactly 200 counts as success. Other 2xx codes, except 202, fall through to
                // the generic HttpResponseError branch.
                200 -> {
                    val body = response.body()
                    if (body != null) {
                        ResourceState.SuccessState(
                            ResponseWrapper(
                                transactionId = transactionId,
                                data = body,
                                lastModifiedTimestamp = response.raw().networkResponse!!.receivedResponseAtMillis
                            )
                        )
                    } else {
                        ResourceState.ErrorState(
                            ApiError.UnknownError(
                                transactionId = transactionId,
                                message = "Null body"
                            )
                        )
                    }
                }
                // 202 means the backend accepted the URL but has no verdict yet. It is reported as
                // an error carrying a retry delay, so callers can ask again later.
                202 -> {
                    val body = response.body()
                    if (body != null) {
                        ResourceState.ErrorState(
                            ApiError.UrlBeingProcessedError(
                                transactionId = transactionId,
                                message = (body as? ScanReport)?.detail
                                    ?: "Url is being processed, ask again later",
                                retryAfter = retryAfter ?: backoffPolicy.getDefaultCooldown()
                            )
                        )
                    } else {
                        ResourceState.ErrorState(
                            ApiError.UnknownError(
                                transactionId = transactionId,
                                message = "Null body"
                            )
                        )
                    }
                }
                // The messages of all validation entries are joined with ", ", so entries "a" and
                // "b" give "a, b". A missing or unparsable body gives the fallback text, but an
                // empty list gives an empty message.
                422 -> {
                    val errorBody = response.errorBody()?.charStream()?.use {
                        Gson().fromJson(it, ValidationErrorResponse::class.java)
                    }
                    ResourceState.ErrorState(
                        ApiError.ValidationError(
                            transactionId = transactionId,
                            message = errorBody?.detail?.joinToString { detail ->
                                detail.msg
                            } ?: "Unknown validation error"
                        )
                    )
                }
                // In this branch and those below, the message comes from the parsed error detail
                // first, then the HTTP reason phrase, then a fixed default.
                401 -> ResourceState.ErrorState(
                    ApiError.UnauthorizedError(
                        transactionId = transactionId,
                        message = errorDetail?.detail ?: response.message() ?: "Unauthorized"
                    )
                )
                403 -> ResourceState.ErrorState(
                    ApiError.ForbiddenError(
                        transactionId = transactionId,
                        message = errorDetail?.detail ?: response.message() ?: "Forbidden"
                    )
                )
                // Rate limiting carries a retry delay, like 202 and 5xx, while 400, 401 and 403 do
                // not.
                429 -> ResourceState.ErrorState(
                    ApiError.TooHighRateOfRequestsError(
                        transactionId = transactionId,
                        message = errorDetail?.detail ?: response.message() ?: "Too many requests",
                        retryAfter = retryAfter  ?: backoffPolicy.getDefaultCooldown()
                    )
                )
                400 -> ResourceState.ErrorState(
                    ApiError.BadRequestError(
                        transactionId = transactionId,
                        message = errorDetail?.detail ?: response.message() ?: "Bad request"
                    )
                )
                in 500..599 -> ResourceState.ErrorState(
                    ApiError.InternalServerError(
                        httpCode = response.code(),
                        transactionId = transactionId,
                        message = errorDetail?.detail ?: response.message() ?: "Internal server error",
                        retryAfter = retryAfter ?: backoffPolicy.getDefaultCooldown()
                    )
                )
                else -> ResourceState.ErrorState(
                    ApiError.HttpResponseError(
                        transactionId = transactionId,
                        message = errorDetail?.detail ?: response.message() ?: "Unknown error",
                        httpCode = response.code()
                    )
                )
            }
        } catch (exception: IOException) {
            // IOException covers timeouts and connection failures raised while the call runs.
            val message = exception.message
            // With a network available the failure is reported as unknown, otherwise as missing connectivity
            if (connectivity.isNetworkAvailable()) {
                ResourceState.ErrorState(
                    ApiError.UnknownError(
                        transactionId = transactionId,
                        message = message ?: "Unknown exception"
                    )
                )
            } else {
                // No transaction id is attached in this case.
                ResourceState.ErrorState(
                    ApiError.NoInternetError(
                        message = message ?: "No network"
                    )
                )
            }
        } catch (exception: JsonParseException) {
            // Catches Gson failures while parsing error bodies in this method. Any other exception
            // type propagates to the caller.
            ResourceState.ErrorState(
                ApiError.UnknownError(
                    transactionId = transactionId,
                    message = exception.message ?: "JsonParse Exception"
                )
            )
        }
    }
}
