/*
 * Fetches update service requirements on a WorkManager background thread. doWork reads the base
 * URL, product id and tenant id from the input data and fails without a request if any of them is
 * missing or blank. The headers and params inputs are JSON strings parsed into maps. The worker
 * then returns whatever Result the ServiceApi from Koin produces for the request. Parse problems
 * are reported through the EventTracker instead of stopping the work.
 */
package com.telteno.ucf.services.updateservice

import android.content.Context
import androidx.work.Data
import androidx.work.Worker
import androidx.work.WorkerParameters
import com.telteno.upstream.ErrorData
import com.google.gson.GsonBuilder
import logging.Logger2
import org.koin.core.component.KoinComponent
import app.permissions.EventTracker
import updateapi.ServiceApi

/** Worker that requests update service requirements from the backend.
 */
class UpdateRequirementsWorker(context: Context, workerParams: WorkerParameters) :
    Worker(context, workerParams), KoinComponent {

    enum class ErrorType(var key: String) {
        //If request to service failed
        HTTP_ERROR(key = "http_error"),
        //If response was received but parsing failed
        PARSING_ERROR("response_parsing_error");
    }

    companion object {
        const val KEY_RESULT = "key_result"
        const val KEY_WRITE_SETTINGS = "key_write_settings"
        const val KEY_ERROR = "key_error"
        const val KEY_SERVICE_BASE_URL = "key_service_url"
        const val KEY_SERVICE_HEADERS = "key_service_headers"
        const val KEY_SERVICE_PARAMS = "key_service_params"
        const val KEY_PRODUCT_ID = "key_product_id"
        const val KEY_TENANT_ID = "key_tenant_id"
        const val UNKNOWN_PRODUCT_ID = -1

        const val WORK_NAME = "update_service_requirements_worker"
        private const val LOG_TAG = "UpdateRequirementsWorker"
    }

    /**
     * Uses the constant's name, for example PARSING_ERROR, as the output key rather than its key
     * field.
     */
    private fun createErrorOutputData(keyVal: ErrorType, error: String?): Data {
        return Data.Builder()
            .putString(keyVal.toString(), error)
            .build()
    }

    /**
     * For a null or malformed string, Gson either returns null, which the cast rejects, or throws.
     * Either way the exception is caught and tracked, and the empty map is returned, so the
     * request goes out without those entries.
     */
    private fun parseJson(jsonString: String?): MutableMap<String, String> {
        var result: MutableMap<String, String> = HashMap()
        try {
            result = GsonBuilder().create().fromJson(jsonString, MutableMap::class.java) as MutableMap<String, String>
        } catch (e: Exception) {
            trackParsingError(e);
            Result.failure(createErrorOutputData(ErrorType.PARSING_ERROR, e.toString()))
        }
        return result
    }

    /**
     * Logs a normal-category error event for the update service, falling back to a fixed message
     * when the exception has none.
     */
    private fun trackParsingError(ex: Throwable) {
        getKoin().get<EventTracker>().logEvent(
            "update_service_error", null, ErrorData(
                "update_service", null,
                ErrorData.ErrorCategory.NORMAL, ex.message ?: "update_service_related_json_parsing_error",
                ex.stackTraceToString()
            ), true
        )
    }

    override fun doWork(): Result {
        val baseUrl = inputData.getString(KEY_SERVICE_BASE_URL)
        val headersString = inputData.getString(KEY_SERVICE_HEADERS)
        val paramsString = inputData.getString(KEY_SERVICE_PARAMS)
        // A missing product id reads as -1 (UNKNOWN_PRODUCT_ID), which the check below treats as
        // absent.
        val productId = inputData.getInt(KEY_PRODUCT_ID, UNKNOWN_PRODUCT_ID)
        val tenantId = inputData.getString(KEY_TENANT_ID)

        if (baseUrl == null || baseUrl.isBlank() ||
            productId == UNKNOWN_PRODUCT_ID || tenantId == null || tenantId.isBlank()
        ) {
            Logger2.d(
                "E",
                LOG_TAG,
                "Insufficient service information"
            )
            return Result.failure()
        }

        val headers = parseJson(headersString);
        val params = parseJson(paramsString);

        val apiService = getKoin().get<ServiceApi>()
        return apiService.getServiceInfo(baseUrl, headers, params)
    }
}
