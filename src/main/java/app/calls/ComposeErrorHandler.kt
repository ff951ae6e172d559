package app.calls

import com.quavidex.client.companion.exception.HiyaApiException
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import xa.check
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
     * Like [execute], sending the request again after a network failure until [attempts] sends
     * have failed.
     */
    @JvmStatic
    fun <T> execute(call: Call<T>, message: String, attempts: Int): T {
        var request = call
        var sent = 1
        while (true) {
            try {
                return request.map(message)
            } catch (e: java.io.IOException) {
                if (sent >= attempts) throw e
                request = request.clone()
                sent++
            }
        }
    }

    /**
     * Runs the call as [execute] does and then [success].
     */
    @JvmStatic
    fun <T> executeAndThen(call: Call<T>, success: () -> Unit, message: String, attempts: Int) {
        var request = call
        var sent = 1
        while (true) {
            try {
                request.check(message)
                break
            } catch (e: java.io.IOException) {
                if (sent >= attempts) throw e
                request = request.clone()
                sent++
            }
        }
        success()
    }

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
