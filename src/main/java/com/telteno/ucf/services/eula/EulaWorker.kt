/*
 * Runs as a WorkManager job that downloads a JSON document over HTTPS and returns its "version"
 * string as output data under KEY_EULA_VERSION. The caller passes the action name, the URL and a
 * user-agent value as input data. doWork routes on the action, getLatestEulaVersion makes the
 * request and parses the reply, and logFailure reports exceptions to an EventTracker looked up
 * through Koin. Failures are reported as Result.failure.
 */
package com.telteno.ucf.services.eula

import android.content.Context
import androidx.work.Data
import androidx.work.Worker
import androidx.work.WorkerParameters
import app.permissions.EventTracker
import com.telteno.upstream.ErrorData
import java.io.IOException
import java.io.InputStream
import java.net.HttpURLConnection
import java.net.URL
import javax.net.ssl.HttpsURLConnection
import network.HttpsConnectionFactory
import network.StreamUtils
import org.json.JSONObject
import org.koin.core.component.KoinComponent

class EulaWorker(context: Context, workerParams: WorkerParameters) : Worker(context, workerParams), KoinComponent {

    companion object {
        private const val LOG_TAG = "EulaWorker"

        // Constants
        private const val CONNECTION_TIMEOUT_MS = 30000
        const val KEY_EULA_URL = "key_eula_url"
        const val KEY_USER_AGENT = "key_user_agent"
        const val KEY_EULA_VERSION = "key_eula_version"
        const val KEY_ACTION_NAME = "key_action_name"
        const val ACTION_GET_LATEST_EULA_VERSION = "get_latest_eula_version"
    }

    /**
     * Only ACTION_GET_LATEST_EULA_VERSION is handled; a missing or unknown action fails the work
     * without making any network call.
     */
    override fun doWork(): Result = when (inputData.getString(KEY_ACTION_NAME)) {
        ACTION_GET_LATEST_EULA_VERSION -> getLatestEulaVersion()
        else -> Result.failure()
    }

    private fun getLatestEulaVersion(): Result {
        val eulaUrl = inputData.getString(KEY_EULA_URL)
        val uniqueHubServerId = inputData.getString(KEY_USER_AGENT)

        // A null or empty URL fails at once, before the connection factory is prepared.
        if (eulaUrl.isNullOrEmpty()) return Result.failure()

        var result: Data? = null
        var connection: HttpsURLConnection? = null
        var inputStream: InputStream? = null

        try {
            HttpsConnectionFactory.prepare()
            // The KEY_USER_AGENT value is handed to the connection factory. If open returns null,
            // the !! throws, and the outer catch logs it and the work fails.
            connection = HttpsConnectionFactory.open(URL(eulaUrl), uniqueHubServerId)!!

            // The connect and read timeouts are each 30 000 ms. A timeout throws and is logged
            // like any other failure.
            connection.connectTimeout = CONNECTION_TIMEOUT_MS
            connection.readTimeout = CONNECTION_TIMEOUT_MS
            connection.requestMethod = "GET"
            connection.doInput = true
            connection.connect()

            // A non-200 response leaves result null, so the work fails without anything being
            // logged.
            if (connection.responseCode == HttpURLConnection.HTTP_OK) {
                inputStream = connection.inputStream
                try {
                    val eulaJson = StreamUtils.readText(inputStream)
                    val version = JSONObject(eulaJson).getString("version")
                    // result is assigned only after the body is read and the "version" field is
                    // parsed. A missing field makes getString throw, and that is logged here.
                    result = Data.Builder().putString(KEY_EULA_VERSION, version).build()
                } catch (e: Exception) {
                    logFailure(e)
                }
            }
        } catch (e: Exception) {
            logFailure(e)
        } finally {
            try {
                inputStream?.close()
            } catch (ignored: IOException) {
            }

            connection?.disconnect()
        }

        return if (result == null) Result.failure() else Result.success(result)
    }

    private fun logFailure(e: Exception) {
        // Reporting must never break the worker
        try {
            val errorData = ErrorData("refresh_latest_eula_version_failure", e)
            val eventTracker: EventTracker = getKoin().get()
            eventTracker.logEvent("refresh_latest_eula_version_failure", null, errorData, true)
        } catch (ignored: Exception) {
        }
    }
}
