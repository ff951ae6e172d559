/*
 * Wraps calls to a social-media monitoring API so that each one returns a ResourceState. Each
 * public method gives executeWithRetry two things: a block that makes one HTTP call through
 * withTransactionId or callApi, and a transform that maps the response body to the value the
 * caller gets. callApi turns the Retrofit Response, or certain caught exceptions, into
 * SuccessState or ErrorState. executeWithRetry applies the transform only on success. An
 * UnauthorizedError sends control to retryOnLicenseError, which clears the session held by cache,
 * runs session steps on monitorStore and cache.scope, and repeats the block once, all within five
 * seconds.
 */
package app.data

import app.network5.ApiClient
import com.google.gson.Gson
import com.google.gson.JsonParseException
import monitoring.model.AlertFilter
import dto.ErrorResponse
import api.errors.AlertError
import errors.ApiError
import api.errors.ErrorMapper
import api.errors.RequestError
import api.errors.ServiceError
import java.io.IOException
import java.time.Instant
import kotlinx.coroutines.withTimeoutOrNull
import logging.Logger2
import app.result.ResourceState
import retrofit2.Response
import app.safety.SocialMediaMonitoringAccount
import app.safety.SocialMediaMonitoringAlert
import app.safety.SocialMediaPlatform
import app.safety.UserId
import app.permissions.Scheduler
import app.common.AppSettings
import app.social.SocialApi
import app.state7.Snapshot
import support.IdGenerator
import vt0.a
import vt0.o0_2
import app.scan9.u

/**
 * Keeps no mutable state of its own; the session lives in cache, which both setListener and the
 * retry path update.
 */
class SocialMediaMonitoringRepositoryImpl(
    private val apiService: SocialApi,
    private val cache: ApiClient,
    private val monitorStore: Scheduler,
    private val networkMonitor: AppSettings
) : VaultRepository {

    override suspend fun fetchAccount(alertId: String): ResourceState<SocialMediaMonitoringAlert, ServiceError> {
        // One id is generated per call and captured by the block, so a retry after an
        // UnauthorizedError sends the same id again, unlike methods using withTransactionId.
        val transactionId = IdGenerator.generate()

        return executeWithRetry(
            block = {
                callApi(transactionId) {
                    apiService.getAlerts(alertId = alertId, transactionId = it)
                }
            },
            transform = { alertResponse ->
                alertResponse.alerts.mapNotNull { it.toModel() }.let { models ->
                    if (models.isEmpty())
                        // models[0] is the first alert whose toModel is non-null: with three DTOs
                        // where only the first converts to null, the second DTO's model is
                        // returned. If no DTO converts, the result is AlertNotFoundError carrying
                        // this call's transaction id.
                        ResourceState.ErrorState(
                            AlertError.AlertNotFoundError(
                                transactionId,
                                "Alert not found"
                            )
                        )
                    else ResourceState.SuccessState(models[0])
                }
            }
        ).let {
            // The transform itself returns a ResourceState, so executeWithRetry yields a nested
            // state; this when flattens it, returning the inner state on outer success and
            // rebuilding every other outer state with the flat type.
            when (it) {
                is ResourceState.SuccessState -> {
                    it.data
                }
                is ResourceState.ErrorState -> {
                    ResourceState.ErrorState(it.error)
                }
                is ResourceState.Canceled -> {
                    ResourceState.Canceled(it.reason)
                }
                is ResourceState.LoadingState -> {
                    ResourceState.LoadingState(it.error)
                }
            }
        }
    }

    override suspend fun fetchSecret(
        networkName: String,
        secret: String
    ): ResourceState<String, ServiceError> {
        return executeWithRetry(
            block = {
                withTransactionId {
                    apiService.getSecret(networkName, secret, it)
                }
            },
            transform = {
                it.url
            }
        )
    }

    override suspend fun listFolders(): ResourceState<List<SocialMediaPlatform>, ServiceError> {
        return executeWithRetry(
            block = {
                withTransactionId {
                    apiService.getNetworkNames(it)
                }
            },
            transform = {
                it.map { name ->
                    SocialMediaPlatform.fromValue(name)
                }
            }
        )
    }

    override suspend fun updateTag(account: SocialMediaMonitoringAccount): ResourceState<Unit, ServiceError> {
        return executeWithRetry(
            block = {
                withTransactionId {
                    apiService.getAccount(account.accountId, it)
                }
            },
            transform = {
                it
            }
        )
    }

    override suspend fun listTags(): ResourceState<List<SocialMediaMonitoringAccount>, ServiceError> {
        return executeWithRetry(
            block = {
                withTransactionId {
                    apiService.getSocialNetworks(it)
                }
            },
            transform = {
                it.mapNotNull { dto ->

                    val checkedTimestamp = runCatching {
                        // A checkedAt that Instant.parse rejects makes the onFailure branch return
                        // null, and a null from getOrNull is caught by the elvis, so in both cases
                        // the entry is dropped.
                        Instant.parse(dto.checkedAt)
                    }.onFailure {
                        return@mapNotNull null
                    }.getOrNull() ?: return@mapNotNull null

                    // Entries whose platform string fromValue does not recognise are skipped too,
                    // so the returned list can be shorter than the response.
                    val platform = SocialMediaPlatform.fromValue(dto.platform) ?: return@mapNotNull null

                    SocialMediaMonitoringAccount(
                        accountId = dto.id.toString(),
                        lastAnalyzedAt = dto.lastAnalyzedAt?.let { Instant.parse(it) },
                        platform = platform,
                        userName = dto.userName,
                        type = dto.type,
                        middlewareId = dto.middlewareId,
                        status = dto.status,
                        profilePictureUrl = dto.profilePictureUrl,
                        checkedAt = checkedTimestamp,
                        isEnabled = dto.isEnabled
                    )
                }
            }
        )
    }

    override suspend fun getFolderKey(
        platform: SocialMediaPlatform,
        middlewareId: String
    ): ResourceState<String, ServiceError> {
        return executeWithRetry(
            block = {
                withTransactionId {
                    apiService.getFolderKey(platform.platformName, middlewareId, it)
                }
            },
            transform = {
                it.url
            }
        )
    }

    override fun setListener(listener: Snapshot.Record2) {
        // Hands the listener to cache as its session; retryOnLicenseError later replaces it with
        // null.
        cache.updateSession(listener)
    }

    override suspend fun saveItem(alert: SocialMediaMonitoringAlert): ResourceState<Unit, ServiceError> {
        return executeWithRetry(
            block = {
                withTransactionId {
                    apiService.deleteAlert(alert.alertId, it)
                }
            },
            transform = {
                it
            }
        )
    }

    override suspend fun listItems(platform: SocialMediaPlatform?): ResourceState<List<SocialMediaMonitoringAlert>, ServiceError> {
        return executeWithRetry(
            block = {
                withTransactionId {
                    // With no platform given, an empty platform name is sent rather than leaving
                    // the parameter out.
                    apiService.getAlerts(platformName = platform?.platformName ?: "", transactionId = it)
                }
            },
            transform = {
                if (it.alerts.isEmpty()) {
                    emptyList<SocialMediaMonitoringAlert>()
                } else {
                    it.alerts.mapNotNull { alertDto ->
                        alertDto.toModel()
                    }
                }
            }
        )
    }

    override suspend fun fetchItem(filter: AlertFilter): ResourceState<UserId, ServiceError> {
        return executeWithRetry(
            block = {
                withTransactionId {
                    apiService.getUser(filter, it)
                }
            },
            transform = {
                UserId(it.userUuid, it.id)
            }
        )
    }

    // --- Internal helper ---
    private suspend fun <T, P> executeWithRetry(
        block: suspend () -> ResourceState<T, ServiceError>,
        transform: (T) -> P
    ): ResourceState<P, ServiceError> {
        // The transform runs here, after callApi has returned, so an exception thrown inside a
        // transform is not turned into an ErrorState by callApi's handlers.
        return when (val result = block.invoke()) {
            is ResourceState.SuccessState -> {
                ResourceState.SuccessState(transform(result.data))
            }

            is ResourceState.ErrorState -> {
                // Only UnauthorizedError leads to a retry; every other error is passed through
                // unchanged.
                if (result.error is ApiError.UnauthorizedError) {
                    retryOnLicenseError(block, result.error, transform)
                } else {
                    ResourceState.ErrorState(result.error)
                }
            }

            is ResourceState.LoadingState -> {
                // Any error carried by the loading state is dropped here.
                ResourceState.LoadingState()
            }

            is ResourceState.Canceled -> {
                ResourceState.Canceled(result.reason)
            }
        }
    }

    private suspend fun <T, P> retryOnLicenseError(
        block: suspend () -> ResourceState<T, ServiceError>,
        error: ServiceError,
        transform: (T) -> P
    ): ResourceState<P, ServiceError> {
        Logger2.d(
            "W",
            TAG__SOCIAL_MEDIA_MONITORING_REPOSITORY_IMPL,
            "Got licensing error. Should update mivonix"
        )

        // The session is cleared before waiting, so the repeated request does not reuse it.
        cache.updateSession(null)

        // Waits for the session to be refreshed, then repeats the request; gives up after the timeout
        val authGrantState = withTimeoutOrNull(5000L) {
            monitorStore.observe().let { authGrant ->
                a(
                    authGrant
                )
            }
            u(o0_2(cache.scope))
            // The repeated result does not go back through executeWithRetry, so a second
            // UnauthorizedError comes back as a plain ErrorState and the retry never loops.
            block.invoke()
        } ?: return ResourceState.ErrorState(error)

        // On timeout withTimeoutOrNull yields null, and the elvis above returns the first error,
        // not a new timeout error.
        return when (authGrantState) {
            is ResourceState.SuccessState -> {
                ResourceState.SuccessState(transform(authGrantState.data))
            }

            is ResourceState.ErrorState -> {
                ResourceState.ErrorState(authGrantState.error)
            }

            is ResourceState.LoadingState -> ResourceState.LoadingState(null)

            is ResourceState.Canceled -> {
                ResourceState.Canceled(authGrantState.reason)
            }
        }
    }


    private suspend fun <T> withTransactionId(
        function: suspend (String) -> Response<T>
    ): ResourceState<T, ServiceError> {
        // A fresh id is generated each time the block runs, so the repeated request in
        // retryOnLicenseError carries a different id than the first attempt.
        val transactionId = support.IdGenerator.generate()
        return callApi(transactionId, function)
    }

    private suspend fun <T> callApi(
        transactionId: String,
        function: suspend (String) -> Response<T>
    ): ResourceState<T, ServiceError> {
        var apiError: ErrorResponse? = null
        return try {
            Logger2.d(
                "D",
                TAG__SOCIAL_MEDIA_MONITORING_REPOSITORY_IMPL,
                "Making api request with Transaction id $transactionId"
            )
            val response = function.invoke(transactionId)
            val body = response.body()
            // A successful status with a null body still counts as failure and goes through
            // error-body parsing.
            if (response.isSuccessful && body != null) {
                ResourceState.SuccessState(body)
            } else {
                // Gson reads the error body into ErrorResponse; the reader is closed by use. A
                // malformed body throws JsonParseException, which the handler below turns into an
                // ErrorState.
                apiError = response.errorBody()?.charStream()?.use { reader ->
                    Gson().fromJson(reader, ErrorResponse::class.java)
                }
                Logger2.d(
                    "E",
                    TAG__SOCIAL_MEDIA_MONITORING_REPOSITORY_IMPL,
                    "Transaction id $transactionId, Failure $apiError"
                )
                // With no parsable error body, the HTTP message and status code go into
                // UnknownError; otherwise ErrorMapper picks the error type from the parsed
                // response.
                val error = if (apiError == null) RequestError.UnknownError(
                    transactionId,
                    response.message(),
                    response.code()
                ) else {
                    ErrorMapper.fromResponse(apiError, transactionId)
                }
                ResourceState.ErrorState(error)
            }
        } catch (e: IOException) {
            Logger2.d(
                "E",
                TAG__SOCIAL_MEDIA_MONITORING_REPOSITORY_IMPL,
                "Transaction id $transactionId, Got ioe ${e.stackTraceToString()}"
            )
            // An IOException becomes NoInternetError only when networkMonitor reports no network;
            // otherwise it is reported as UnknownError with the exception message.
            if (!networkMonitor.isNetworkAvailable()) {
                ResourceState.ErrorState(ApiError.NoInternetError(transactionId, "No network connection"))
            } else {
                ResourceState.ErrorState(
                    RequestError.UnknownError(
                        transactionId,
                        e.message,
                        411
                    )
                )
            }
        } catch (je: JsonParseException) {
            Logger2.d(
                "E",
                TAG__SOCIAL_MEDIA_MONITORING_REPOSITORY_IMPL,
                "Transaction id $transactionId Got JsonParseException ${
                    je.stackTraceToString()
                }"
            )
            ResourceState.ErrorState(
                RequestError.UnknownError(
                    transactionId,
                    je.message,
                    411
                )
            )
        } catch (npe: NullPointerException) {
            // Only IOException, JsonParseException and NullPointerException are caught; any other
            // exception, including coroutine cancellation, leaves callApi uncaught.
            Logger2.d(
                "E",
                TAG__SOCIAL_MEDIA_MONITORING_REPOSITORY_IMPL,
                "Transaction id $transactionId  Got Null Pointer"
            )
            ResourceState.ErrorState(
                RequestError.UnknownError(
                    transactionId,
                    npe.message,
                    411
                )
            )
        }
    }

    companion object {
        /**
         * Log tag shared by every Logger2 call in this class.
         */
        private const val TAG__SOCIAL_MEDIA_MONITORING_REPOSITORY_IMPL = "SocialMediaMonitoringRepositoryImpl"
    }
}
