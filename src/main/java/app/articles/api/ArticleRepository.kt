/*
 * Repository for topic subscriptions, breach news articles and favourite article ids, returning
 * each backend result as a single-value Flow of ResourceState. A session of type ApiServiceFactory
 * is rebuilt from the Scheduler each time the ApiClient's preferences flow emits, kept in a state
 * flow, and read once at the moment each override is called. Every override hands that snapshot to
 * executeRequest with a request lambda plus success and failure mappers. executeRequest checks for
 * a missing session and for network availability before it runs the request. Each request tags its
 * call with a freshly generated request id and runs inside SafeApiCall on the repository scope's
 * context.
 */
package app.articles.api

import breaches.ArchiveItem
import breaches.ArchiveList
import breaches.ArchiveResponse
import breaches.ArticleList
import breaches.ArticleWrapper
import breaches.Subscription
import breaches.SubscriptionList
import breaches.SubscriptionResponse
import com.google.firebase.b_2
import app.common.AppSettings
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.breach.model.ApiError
import app.breach.model.BreachNewsArticle
import api.account.ApiServiceFactory
import app.permissions.Scheduler
import app.result.ResourceState
import support.ApiClient
import support.IdGenerator

/**
 * The scope runs both the preferences collection and every request's withContext. Because
 * scope.coroutineContext carries the scope's Job, cancelling the scope also cancels requests that
 * are still in flight.
 */
class ArticleRepository(
    private val api: Scheduler,
    private val settings: ApiClient,
    private val connectivity: AppSettings,
    private val scope: CoroutineScope = CoroutineScope(Dispatchers.IO)
) : ArticleDataSource {

    /**
     * Stays null until the first preferences emission has been collected. Any call made before
     * then gets the "Backend is not configured" error from executeRequest.
     */
    private val sessionState = MutableStateFlow<ApiServiceFactory?>(null)

    init {
        // Launched once per instance. The collection keeps running as long as the flow emits and
        // the scope stays active.
        scope.launch {
            // Every emission, the first included, replaces the whole session with a new
            // api.create() result. A call that is already running keeps the snapshot it was given.
            settings.preferencesFlow.collect { prefs ->
                sessionState.value = api.create()
            }
        }
    }

    // 1. Pobieranie ID subskrybowanych tematów
    override suspend fun fetchTagIds(): Flow<ResourceState<List<String>, ApiError>> = executeRequest(
        sessionState.value,

        mapSuccess = { f: SubscriptionList? ->
            val ids = f?.subscriptions?.map { it.topicId } ?: emptyList()
            ResourceState.SuccessState(data = ids)
        },

        mapFailure = { f: ApiError -> ResourceState.ErrorState(error = f) },

        request = { api ->
            val reqId = IdGenerator.generate()
            withContext(scope.coroutineContext) {
                // The same reqId goes to the API call and to SafeApiCall, so both refer to one
                // request. A null list, or null subscriptions, maps to an empty id list. For
                // example, subscriptions with topicIds a and b give [a, b].
                SafeApiCall(
                    apiCall = {
                        api.api.getSubscriptions(
                            requestId = reqId
                        )
                    }, requestId = reqId
                )
            }
        }
    )

    // 2. Dodawanie tematów
    override suspend fun addTags(topicsIdToAdd: List<String>): Flow<ResourceState<Unit, ApiError>> = executeRequest(
        sessionState.value,

        mapSuccess = { _: Unit -> ResourceState.SuccessState(data = Unit) },

        mapFailure = { f: ApiError ->
            ResourceState.ErrorState(
                error = ApiError.SubscriptionError.SubscribeTopicError(
                    message = f.message ?: "Unknown Error", trace = f.details
                )
            )
        },

        request = { api ->
            val reqId = IdGenerator.generate()
            withContext(scope.coroutineContext) {
                // Each topic id becomes one Subscription inside a SubscriptionResponse body, and
                // an empty input list gives an empty subscriptions list. Any failure is rewrapped
                // as SubscribeTopicError, using "Unknown Error" when the message is null and the
                // details as the trace.
                SafeApiCall(
                    apiCall = {
                        api.api.addSubscription(
                            requestId = reqId, subscription = SubscriptionResponse(
                                subscriptions = topicsIdToAdd.map { Subscription(it) },
                            )
                        )
                    }, requestId = reqId
                )
            }
        }
    )

    // 3. Usuwanie tematów
    override suspend fun removeTags(topicsIdToRemove: List<String>): Flow<ResourceState<Unit, ApiError>> = executeRequest(
        sessionState.value,

        mapSuccess = { _: Unit -> ResourceState.SuccessState(data = Unit) },

        mapFailure = { f: ApiError ->
            ResourceState.ErrorState(
                error = ApiError.SubscriptionError.UnsubscribeTopicError(
                    message = f.message ?: "Unknown Error", trace = f.details
                )
            )
        },

        request = { api ->
            val reqId = IdGenerator.generate()
            withContext(scope.coroutineContext) {
                // Builds the same body as addTags but calls deleteSubscription. Failures are
                // rewrapped as UnsubscribeTopicError with the same message fallback.
                SafeApiCall(
                    apiCall = {
                        api.api.deleteSubscription(
                            subscription = SubscriptionResponse(
                                subscriptions = topicsIdToRemove.map { Subscription(it) },
                            ), requestId = reqId
                        )
                    },
                    requestId = reqId
                )
            }
        }
    )

    /**
     * Reads the general article list through secondaryApi rather than api. Each returned item is
     * passed through b_2.u, and a null list or null articles gives an empty list rather than an
     * error.
     */
    override suspend fun refreshSession(): Flow<ResourceState<List<BreachNewsArticle>, ApiError>> = executeRequest(
        sessionState.value,

        mapSuccess = { g: ArticleList? ->
            val articles = g?.articles?.map { b_2.u(it) } ?: emptyList()
            ResourceState.SuccessState(data = articles)
        },

        mapFailure = { f: ApiError -> ResourceState.ErrorState(error = f) },

        request = {
            val reqId = IdGenerator.generate()
            withContext(scope.coroutineContext) {
                // Any failure passes through unchanged.
                SafeApiCall(
                    apiCall = {
                        it.secondaryApi.getArticles(
                            requestId = reqId
                        )
                    },
                    requestId = reqId
                )
            }
        }
    )

    /**
     * Every failure, whatever its kind, becomes ArticleNotFoundError with a fixed message, and
     * only the details are kept. A successful response with a null wrapper or null article yields
     * SuccessState(null), not an error.
     */
    override suspend fun fetchArticle(articleId: String): Flow<ResourceState<BreachNewsArticle?, ApiError>> = executeRequest(
        sessionState.value,

        mapSuccess = { d: ArticleWrapper? ->
            val article = d?.article?.let { b_2.u(it) }
            ResourceState.SuccessState(data = article)
        },

        mapFailure = { f: ApiError ->
            ResourceState.ErrorState(
                error = ApiError.ArticleError.ArticleNotFoundError(
                    message = "Article not found", trace = f.details
                )
            )
        },

        request = {
            val reqId = IdGenerator.generate()
            withContext(scope.coroutineContext) {
                // Both the request id and the article id go to getBreachArticle.
                SafeApiCall(
                    apiCall = {
                        it.secondaryApi.getBreachArticle(
                            requestId = reqId,
                            articleId = articleId,
                        )
                    },
                    requestId = reqId
                )
            }
        }
    )

    /**
     * Same mapping as refreshSession, but the articles are limited by breachId through
     * getBreachArticles.
     */
    override suspend fun fetchArticles(breachId: String): Flow<ResourceState<List<BreachNewsArticle>, ApiError>> = executeRequest(
        sessionState.value,

        mapSuccess = { h: ArticleList? ->
            val articles = h?.articles?.map { b_2.u(it) } ?: emptyList()
            ResourceState.SuccessState(data = articles)
        },

        mapFailure = { f: ApiError -> ResourceState.ErrorState(error = f) },

        request = {
            val reqId = IdGenerator.generate()
            withContext(scope.coroutineContext) {
                SafeApiCall(
                    apiCall = {
                        it.secondaryApi.getBreachArticles(
                            requestId = reqId,
                            breachId = breachId
                        )
                    },
                    requestId = reqId
                )
            }
        },
    )

    /**
     * Favourites are stored as archives, and the ids come from each archive's articleId. A null
     * response or null archives maps to an empty list.
     */
    override suspend fun fetchFavoriteIds(): Flow<ResourceState<List<String>, ApiError>> = executeRequest(sessionState.value, mapSuccess = { g: ArchiveList? ->
        val ids = g?.archives?.map { it.articleId } ?: emptyList()
        ResourceState.SuccessState(data = ids)
    }, mapFailure = { f: ApiError -> ResourceState.ErrorState(error = f) }, request = {
        val reqId = IdGenerator.generate()
        withContext(scope.coroutineContext) {
            // Uses the primary api, like the subscription calls.
            SafeApiCall(apiCall = {
                it.api.getArchives(
                    requestId = reqId
                )
            }, requestId = reqId)
        }
    })

    /**
     * Unlike addTags, failures are not rewrapped: the original ApiError is returned as is.
     */
    override suspend fun addFavorites(articleIdsToAdd: List<String>): Flow<ResourceState<Unit, ApiError>> = executeRequest(sessionState.value, mapSuccess = { _: Unit -> ResourceState.SuccessState(data = Unit) }, mapFailure = { f: ApiError -> ResourceState.ErrorState(error = f) }, request = {
        val reqId = IdGenerator.generate()
        withContext(scope.coroutineContext) {
            // One ArchiveItem per article id, wrapped in a single ArchiveResponse.
            SafeApiCall(apiCall = {
                it.api.addArchive(
                    ArchiveResponse(
                        articleIdsToAdd.map { articleId ->
                            ArchiveItem(articleId)
                        }), requestId = reqId
                )
            }, requestId = reqId)
        }
    })

    /**
     * The body is built exactly as in addFavorites but goes to deleteArchives. Failures pass
     * through unchanged.
     */
    override suspend fun removeFavorites(articleIdsToAdd: List<String>): Flow<ResourceState<Unit, ApiError>> = executeRequest(sessionState.value, mapSuccess = { _: Unit -> ResourceState.SuccessState(data = Unit) }, mapFailure = { f: ApiError -> ResourceState.ErrorState(error = f) }, request = {
        val reqId = IdGenerator.generate()
        withContext(scope.coroutineContext) {
            // An empty id list gives an ArchiveResponse with no items.
            SafeApiCall(apiCall = {
                it.api.deleteArchives(
                    ArchiveResponse(
                        articleIdsToAdd.map { articleId ->
                            ArchiveItem(articleId)
                        }), requestId = reqId
                )
            }, requestId = reqId)
        }
    })

    // Runs the request against the given service and wraps the mapped result in a single-value flow.
    suspend fun <T, P> executeRequest(
        service: ApiServiceFactory?,
        mapSuccess: (P) -> ResourceState<T, ApiError>,
        mapFailure: (ApiError) -> ResourceState<T, ApiError>,
        request: suspend (ApiServiceFactory) -> ResourceState<P, ApiError>
    ): Flow<ResourceState<T, ApiError>> {

        // The checks run in a fixed order: a missing session first, then connectivity, and only
        // then the request. Offline with no session therefore reports NotActiveError, not
        // NoNetworkError. LoadingState and Canceled from the request are retyped to T without
        // calling either mapper, and Canceled keeps its reason.
        val result: ResourceState<T, ApiError> = when {
            // Raised when no session has been created yet.
            service == null -> ResourceState.ErrorState(
                ApiError.StateError.NotActiveError(
                    message = "Backend is not configured"
                )
            )

            // Checked on every call, so the network state is sampled at call time rather than when
            // the flow is collected.
            !connectivity.isNetworkEnabled() -> ResourceState.ErrorState(ApiError.NoNetworkError)
            else -> when (val res = request(service)) {
                is ResourceState.SuccessState -> mapSuccess(res.data)
                is ResourceState.ErrorState -> mapFailure(res.error)
                is ResourceState.LoadingState -> ResourceState.LoadingState()
                is ResourceState.Canceled -> ResourceState.Canceled(res.reason)
            }
        }

        // The result is computed eagerly before the flow exists, so the request runs when the
        // suspend function is called. Collecting the returned flow twice emits the same value
        // twice without making a new request.
        return flowOf(result)
    }

    companion object {
        const val INITIAL_COUNT: Int = 0
    }
}
