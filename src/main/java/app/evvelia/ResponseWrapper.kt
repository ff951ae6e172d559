package app.evvelia

/**
 * A URL protection backend's answer with the id of the request that got it and the time at which
 * the response arrived (epoch milliseconds).
 */
data class ResponseWrapper<T>(
    val transactionId: String,
    val data: T,
    val lastModifiedTimestamp: Long,
)
