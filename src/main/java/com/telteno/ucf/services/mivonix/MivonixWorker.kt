/*
 * Runs a background job that fetches service information from a configured endpoint and caches the
 * parsed reply. doWork passes only ACTION_GET_SERVICE_INFORMATION on to doGetServiceInformation.
 * That method validates the inputs, builds a name-to-version map, picks a backoff policy and asks
 * a MivonixConnector for the reply. The body is parsed into the shared
 * MivonixManager.cachedServices, and the status code, transaction id and error message are
 * returned as output. Callers must enqueue with the companion object's key constants.
 */
package com.telteno.ucf.services.mivonix

import analytics.Tracking
import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import androidx.work.workDataOf
import com.telteno.ucf.interfaces.mivonix.MivonixServicesJSON
import com.google.gson.JsonSyntaxException
import java.io.IOException
import com.google.gson.GsonBuilder
import com.google.gson.FieldNamingPolicy
import logging.Logger2
import network.NetworkEnvironment
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import support.ExponentialBackoff
import support.LinearBackoff

class MivonixWorker(context: Context, workerParameters: WorkerParameters): CoroutineWorker(context, workerParameters), KoinComponent {
    companion object {
        private const val LOG_TAG = "MivonixWorker"

        const val ACTION_GET_SERVICE_INFORMATION = "action_get_service_information"

        const val KEY_ACTION_NAME = "key_action_name"
        const val KEY_MIVONIX_URL = "key_mivonix_url"

        const val KEY_CLIENT_REGION_CONFIG = "key_client_config_region"
        const val KEY_CLIENT_REGION_ENTS = "key_client_ents_region"
        const val KEY_TRANSACTION_ID = "key_transaction_id"

        const val KEY_SIMPLE_USERNAME = "key_simple_username"
        const val KEY_SIMPLE_PASSWORD = "key_simple_password"

        const val KEY_USE_EXPONENTIAL_BACKOFF = "key_use_exponential_backoff"
        const val KEY_CLIENT_UUID = "key_client_uuid"
        const val KEY_CLIENT_PASSWORD = "key_client_password"
        const val KEY_USER_AGENT = "key_user_agent"
        const val KEY_SERVICE_NAMES = "key_service_names"
        const val KEY_SERVICE_VERSIONS = "key_service_versions"

        const val KEY_HTTP_RESULT = "key_http_result"
        const val KEY_ERR_MSG = "key_err_msg"
    }

    private val tracking: Tracking by inject()

    /**
     * A missing, empty or unknown action ends in failure with no output data, so WorkManager does
     * not retry it.
     */
    override suspend fun doWork(): Result {
        val actionName = inputData.getString(KEY_ACTION_NAME)
        if (actionName.isNullOrEmpty()) {
            return Result.failure()
        }
        if (actionName == ACTION_GET_SERVICE_INFORMATION) {
            return doGetServiceInformation()
        }
        return Result.failure()
    }

    private suspend fun doGetServiceInformation(): Result {
        try {
            val mivonixUrl = inputData.getString(KEY_MIVONIX_URL)
            val clientConfigRegion = inputData.getString(KEY_CLIENT_REGION_CONFIG)

            val simpleUsername = inputData.getString(KEY_SIMPLE_USERNAME)
            val simplePassword = inputData.getString(KEY_SIMPLE_PASSWORD)

            val clientUUID = inputData.getString(KEY_CLIENT_UUID)
            val clientPassword = inputData.getString(KEY_CLIENT_PASSWORD)
            val clientRegionEnts = inputData.getString(MivonixWorker.KEY_CLIENT_REGION_ENTS)

            val userAgent = inputData.getString(KEY_USER_AGENT)
            val serviceNames = inputData.getStringArray(KEY_SERVICE_NAMES)
            val serviceVersions = inputData.getIntArray(KEY_SERVICE_VERSIONS)
            // Defaults to true, so exponential backoff is used unless the caller explicitly sends
            // false.
            var useExponentialBackoff = inputData.getBoolean(KEY_USE_EXPONENTIAL_BACKOFF, true)

            // Only the URL, simple credentials, user agent and the two service arrays are
            // required. Client UUID, client password and both regions may be null and are passed
            // on as they are. The arrays must be non-empty and equally long because they are
            // paired by index below.
            if (mivonixUrl.isNullOrEmpty() || simpleUsername.isNullOrEmpty() || simplePassword.isNullOrEmpty() ||
                userAgent.isNullOrEmpty() || serviceNames.isNullOrEmpty() || serviceVersions == null || serviceVersions.isEmpty() || serviceNames.size != serviceVersions.size) {
                return Result.failure()
            }


            // Pairs each name with the version at the same index. A repeated name keeps its last
            // version: names [a, a] with versions [1, 2] give {a=2}.
            val serviceIdentifiers = HashMap<String, Int>()
            for (index in serviceNames.indices) {
                serviceIdentifiers[serviceNames[index]] = serviceVersions[index]
            }
            val backoffPolicy = if (useExponentialBackoff) {
                ExponentialBackoff()
            } else {
                LinearBackoff()
            }
            val connector = MivonixConnector(
                    mivonixUrl, NetworkEnvironment.getInstance(), userAgent, simpleUsername, simplePassword,
                    clientUUID, clientPassword, clientRegionEnts, clientConfigRegion, backoffPolicy, this, tracking)

            val response = connector.requestServiceInformation(serviceIdentifiers)

            // A malformed body does not fail the job by itself. The parse error is logged and its
            // message overwrites response.errorMessage, and the outcome still follows the status
            // code.
            try {
                processSettings(response.body?.toString())
            } catch (e: JsonSyntaxException) {
                val message = StringBuilder().append("Syntax error from parsing response ").append(e.message).toString()
                Logger2.log("E", LOG_TAG, message)
                response.errorMessage = e.message
            }

            val data = workDataOf(
                    KEY_HTTP_RESULT to response.statusCode,
                    KEY_TRANSACTION_ID to response.transactionId,
                    KEY_ERR_MSG to response.errorMessage)

            // Only status 200 counts as success, even when the body failed to parse. Any other
            // code, such as 404 or 500, yields failure carrying the same data.
            if (response.statusCode == 200) {
                return Result.success(data)
            }

            // Some other error code. We can get detailed information from data object

            return Result.failure(data)

        } catch (ex: IOException) {
            // Any IOException from building the connector or the request lands here. Its message
            // is published as progress because Result.retry() takes no output data, and
            // WorkManager then reschedules the job.
            val data = workDataOf(
                    KEY_ERR_MSG to ex.message
            )
            setProgress(data)

            // Try again later

            return Result.retry()
        }
    }

    /**
     * Replaces the shared MivonixManager.cachedServices with the parse result cast to a nullable
     * MivonixServicesJSON. The Gson instance maps snake_case JSON names to camelCase fields. If
     * the right-hand side throws, the assignment never happens and the cached value is left
     * unchanged.
     */
    private fun processSettings(servicesJSON: String?) {
        val gson = GsonBuilder().setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES).create()
        MivonixManager.cachedServices = gson.d(MivonixServicesJSON::class.java, servicesJSON) as MivonixServicesJSON?
    }
}
