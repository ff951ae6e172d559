package xa

import com.quavidex.client.companion.exception.HiyaApiException
import retrofit2.Call

/**
 * Runs the call on this thread and returns its body; an error status or an empty body throws
 * HiyaApiException carrying [message] and the status code.
 */
fun <T> Call<T>.map(message: String = "Unable to complete request"): T {
    val response = execute()
    if (!response.isSuccessful) {
        throw HiyaApiException("$message: ${response.code()}")
    }
    return response.body() ?: throw HiyaApiException("$message: empty response")
}

/**
 * Runs the call on this thread for its status alone; an error status throws HiyaApiException.
 * [onNullResponse] runs when the answer carries no body.
 */
fun <T> Call<T>.check(message: String = "Unable to complete request", onNullResponse: (() -> Unit)? = null) {
    val response = execute()
    if (!response.isSuccessful) {
        throw HiyaApiException("$message: ${response.code()}")
    }
    if (response.body() == null) {
        onNullResponse?.invoke()
    }
}
