/*
 * Runs a coroutine WorkManager job that sends a device data payload through the Koin-provided
 * DedrClient. It reads the payload, base URL, headers and params from the input Data. It turns the
 * headers and params JSON into string maps. It then maps the client's status and code to success
 * or to a failure that carries a ResultCode ordinal under KEY_ERROR.
 */
package com.telteno.ucf.services.dedr

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.Data
import androidx.work.ListenableWorker.Result
import androidx.work.WorkerParameters
import com.google.gson.GsonBuilder
import logging.Logger2
import org.koin.core.component.KoinComponent

class DedrUpdateWorker(
    context: Context,
    workerParams: WorkerParameters
) : CoroutineWorker(context, workerParams), KoinComponent {
    companion object {
        private const val LOG_TAG = "DedrUpdateWorker"

        const val WORK_NAME = "dedr_update_worker"

        /**
         * Base URL for the service
         */
        const val KEY_SERVICE_BASE_URL = "key_service_url"

        /**
         * Headers to send to the service
         */
        const val KEY_SERVICE_HEADERS = "key_service_headers"

        /**
         * Parameters to send to the service
         */
        const val KEY_SERVICE_PARAMS = "key_service_params"

        /**
         * Device data to be updated
         */
        const val KEY_DEVICE_DATA_PAYLOAD = "key_device_data_payload"

        /**
         * Error code returned when the worker cannot complete execution
         */
        const val KEY_ERROR = "key_error"

        /**
         * 5 * 60 * 1000 = 300000 milliseconds, which is five minutes.
         */
        const val COOLDOWN_MS = 5 * 60 * 1000L
    }

    /**
     * Each entry's code equals its ordinal, so storing ordinal gives the same number as code:
     * COOLDOWN yields 2 and ACCESS_ERROR yields 4.
     */
    enum class ResultCode(val code: Int) {
        NONE(0),
        SERVICE_INFO(1),
        COOLDOWN(2),
        SERVICE_ERROR(3),
        ACCESS_ERROR(4);

        companion object
    }

    /**
     * Any parse error returns an empty map. A null input makes Gson return null, the cast then
     * throws, and the result is also empty. The cast is unchecked, so non-string JSON values keep
     * Gson's own types.
     */
    private fun parseJson(jsonString: String?): Map<String, String> {
        return try {
            val mapper = GsonBuilder().create()

            @Suppress("UNCHECKED_CAST")
            mapper.fromJson(jsonString, Map::class.java) as Map<String, String>
        } catch (exc: Exception) {
            HashMap()
        }
    }

    override suspend fun doWork(): Result {
        val payload = inputData.getString(KEY_DEVICE_DATA_PAYLOAD)
        // A missing payload ends as success rather than failure, so the job is neither retried nor
        // reported as an error.
        if (payload == null) {
            Logger2.log("E", LOG_TAG, "No payload to update")
            return Result.success()
        }

        // Get the service info from the incoming data
        val baseUrl = inputData.getString(KEY_SERVICE_BASE_URL)
        val headers = inputData.getString(KEY_SERVICE_HEADERS)
        val params = inputData.getString(KEY_SERVICE_PARAMS)

        // Validate the information
        if (baseUrl.isNullOrBlank() || headers.isNullOrBlank()) {
            Logger2.log("E", LOG_TAG, "Insufficient service information")
            return Result.failure(
                Data.Builder()
                    .putInt(KEY_ERROR, ResultCode.SERVICE_INFO.ordinal)
                    .build()
            )
        }

        // Parse the headers and params info
        val parsedHeaders = parseJson(headers)
        val parsedParams: Map<String, String> = parseJson(params)

        val clientResult =
            getKoin().get<DedrClient>().updateDevice(baseUrl, parsedHeaders, parsedParams, payload)

        return when (clientResult.status) {
            DedrClient.CooldownState.IDLE -> {
                // In the idle state retryDelay is read as an HTTP-style status code that decides
                // the outcome.
                val errorCode = clientResult.retryDelay

                // Worked cases: 200 gives success; 401 or 403 gives failure with KEY_ERROR 4; 500
                // or null gives failure with KEY_ERROR 3.
                if (errorCode != null && errorCode == 200) {
                    Result.success()
                } else {
                    // 401 and 403 are access errors, anything else (including no code) is a service error
                    val outputData = when (errorCode) {
                        401,
                        403 ->
                            Data.Builder()
                                .putInt(KEY_ERROR, ResultCode.ACCESS_ERROR.ordinal)
                                .build()

                        else ->
                            Data.Builder()
                                .putInt(KEY_ERROR, ResultCode.SERVICE_ERROR.ordinal)
                                .build()
                    }

                    Result.failure(outputData)
                }
            }

            // A cooldown status fails at once with KEY_ERROR 2, whatever retryDelay holds.
            DedrClient.CooldownState.COOLDOWN ->
                Result.failure(
                    Data.Builder()
                        .putInt(KEY_ERROR, ResultCode.COOLDOWN.ordinal)
                        .build()
                )
        }
    }
}
