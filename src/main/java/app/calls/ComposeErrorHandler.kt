package app.calls

import com.quavidex.client.companion.exception.HiyaApiException
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import xa.map
import logging3.Logs as Logger

/**
 * Runs companion API calls: [execute] at once on the calling thread, [enqueue] in the background
 * with a callback for a successful answer.
 */
object ComposeErrorHandler {
    private const val TAG = "ComposeErrorHandler"

    @JvmStatic
    fun <T> execute(call: Call<T>, message: String): T = call.map(message)

    /**
     * [success] runs only for a 2xx answer; an error status or a failed request is logged with
     * [message] and nothing else happens.
     */
    @JvmStatic
    fun <T> enqueue(call: Call<T>, success: () -> Unit, message: String = "Unable to complete request") {
        call.enqueue(object : Callback<T> {
            override fun onResponse(call: Call<T>, response: Response<T>) {
                if (response.isSuccessful) {
                    success()
                } else {
                    Logger.logThrowable(TAG, HiyaApiException("$message: ${response.code()}"), message)
                }
            }

            override fun onFailure(call: Call<T>, t: Throwable) {
                Logger.logThrowable(TAG, t, message)
            }
        })
    }
}
