/*
 * Runs a WorkManager job that reads its action, Cosmos endpoint and tenant from the input Data,
 * validates them, and dispatches to a retrieve or write routine. doWork stores the inputs in
 * fields that the helper routines read. Each helper configures the CosmosClient resolved from
 * Koin. An IOException becomes Result.retry, and every failure result carries an ErrorCode ordinal
 * under KEY_ERROR. processSettings separately parses a JSON settings string and passes the
 * CosmosSettingsHolder values to the merger and schema services.
 */
package com.telteno.ucf.services.cosmos

import android.content.Context
import androidx.work.Data
import androidx.work.ListenableWorker.Result
import androidx.work.Worker
import androidx.work.WorkerParameters
import com.telteno.cosmosClient.ICosmosSettingsHandler
import com.google.gson.FieldNamingPolicy
import com.google.gson.GsonBuilder
import java.io.IOException
import model.MergerValues
import model.Schema
import org.koin.core.component.KoinComponent
import app.permissions.EventTracker
import settings.CosmosClient
import settings.MergerService
import settings.SchemaService

class CosmosWorker(
    context: Context, workerParams: WorkerParameters
) : Worker(context, workerParams), KoinComponent, ICosmosSettingsHandler {

    companion object {
        /**
         * Action to use
         */
        const val KEY_ACTION_NAME = "key_action_name"

        /**
         * Cosmos Service base URL
         */
        const val KEY_COSMOS_BASE_URL = "key_cosmos_url"

        /**
         * Cosmos Service path
         */
        const val KEY_COSMOS_PATH = "key_cosmos_path"

        /**
         * Tenant ID to use
         */
        const val KEY_TENANT_ID = "key_tenant_id"

        /**
         * Headers to send to the service
         */
        const val KEY_HEADERS = "key_headers"

        /**
         * Parameters to send to the service
         */
        const val KEY_PARAMS = "key_params"

        /**
         * Error code returned when the worker cannot complete execution
         */
        const val KEY_ERROR = "key_error"

        /**
         * JSON data to set
         */
        const val KEY_WRITE_SETTINGS = "key_write_settings"

        /**
         * Write Settings Result
         */
        const val KEY_WRITE_SETTINGS_RESULT = "key_write_settings_result"

        const val HTTP_UNPROCESSABLE_ENTITY = 422

        const val ACTION_RETRIEVE_SETTINGS_FORCED_MIVONIX_AUTH =
            "retrieve_settings_forced_mivonix_auth"

        const val ACTION_RETRIEVE_SETTINGS_MIVONIX_AUTH = "retrieve_settings_mivonix_auth"
        const val ACTION_WRITE_SETTINGS_MIVONIX_AUTH = "write_settings_mivonix_auth"

        private const val LOG_TAG = "CosmosWorker"

    }

    /**
     * Callers see the ordinal, not the label, because createErrorOutputData stores
     * errorCode.ordinal: INVALID_PARAMETERS arrives as 0 and UNKNOWN_ACTION as 2, so reordering or
     * inserting entries changes the numbers consumers receive.
     */
    enum class ErrorCode(val label: String) {
        INVALID_PARAMETERS("invalid_parameters"),
        CCR_CREDENTIALS_MISSING("ccr_credentials_missing"),
        UNKNOWN_ACTION("unknown_action"),
        REGISTER_PNS_NULL_POINTER("register_pns_null_pointer"),
        JWT_CREDENTIALS_EXPIRED("jwt_credentials_expired"),
        UNKNOWN_ERROR("unknown_error"),
        JWT_CREDENTIALS_EXPIRED_WRITE("jwt_credentials_expired_write")
    }

    /**
     * These fields are filled at the start of every doWork run, and the helpers dereference them
     * with !!, so the helpers may only run after doWork has validated them.
     */
    private var cosmosBaseUrl: String? = null
    private var cosmosPath: String? = null
    private var tenantId: String? = null
    private var headers: String? = null
    private var params: String? = null

    /**
     * Resolved from Koin on each doWork call rather than at construction, so every run gets
     * whatever CosmosClient definition Koin currently supplies.
     */
    private var cosmosClientGet: CosmosClient? = null

    override fun doWork(): Result {
        cosmosClientGet = getKoin().get<CosmosClient>()
        val actionName = inputData.getString(KEY_ACTION_NAME)
        cosmosBaseUrl = inputData.getString(KEY_COSMOS_BASE_URL)
        cosmosPath = inputData.getString(KEY_COSMOS_PATH)
        tenantId = inputData.getString(KEY_TENANT_ID)
        headers = inputData.getString(KEY_HEADERS)
        params = inputData.getString(KEY_PARAMS)
        // Only the action, base URL, tenant and client are required; path, headers and params may
        // be absent, and a whitespace-only string such as "  " counts as missing.
        if (actionName.isNullOrBlank() || cosmosBaseUrl.isNullOrBlank() ||
            tenantId.isNullOrBlank() || cosmosClientGet == null
        ) {
            val outputData = createErrorOutputData(ErrorCode.INVALID_PARAMETERS)
            return Result.failure(outputData)
        }
        // Any action string outside the three constants, even a differently cased one, falls
        // through to UNKNOWN_ACTION.
        when (actionName) {
            ACTION_RETRIEVE_SETTINGS_MIVONIX_AUTH -> {
                return doRetrieveSettingsMivonixAuth(false)
            }

            ACTION_RETRIEVE_SETTINGS_FORCED_MIVONIX_AUTH -> {
                return doRetrieveSettingsMivonixAuth(true)
            }

            ACTION_WRITE_SETTINGS_MIVONIX_AUTH -> {
                // The write action requires KEY_WRITE_SETTINGS in the input, since the !! on the
                // next line throws when it is absent.
                val settingValues = inputData.getString(KEY_WRITE_SETTINGS)
                return doWriteSettingsMivonixAuth(settingValues!!)
            }

            else -> {
                val outputData = createErrorOutputData(ErrorCode.UNKNOWN_ACTION)
                return Result.failure(outputData)
            }
        }

    }

    private fun doRetrieveSettingsMivonixAuth(pForced: Boolean): Result {
        try {
            // The !! on base URL and tenant holds here because doWork already rejected null or
            // blank values before dispatching.
            cosmosClientGet?.configure(applicationContext, cosmosBaseUrl!!, tenantId!!)

            // The value returned by trackEvent is passed as the parameter bundle of the logEvent
            // call that follows, so the two calls must stay in this order.
            val param = getKoin().get<EventTracker>().trackEvent(
                "response_code_field", null
            )

            getKoin().get<EventTracker>().logEvent(
                "digi_parenting_cosmos_settings_received", param, null, false
            )

            return Result.success()

        } catch (e: IOException) {
            return Result.retry()
        }
    }

    private fun doWriteSettingsMivonixAuth(settingValues: String): Result {
        try {
            cosmosClientGet!!.configure(applicationContext, cosmosBaseUrl!!, tenantId!!)

            return Result.success()

        } catch (e: IOException) {
            return Result.retry()
        }

    }

    /**
     * writeData is optional, and when it is given it is echoed back under KEY_WRITE_SETTINGS next
     * to the error code.
     */
    private fun createErrorOutputData(errorCode: ErrorCode, writeData: String? = null): Data {

        val b = Data.Builder().putInt(KEY_ERROR, errorCode.ordinal)
        if (writeData != null) {
            b.putString(KEY_WRITE_SETTINGS, writeData)
        }
        return b.build()
    }

    /**
     * Gson's LOWER_CASE_WITH_UNDERSCORES policy maps a JSON key such as merger_values to a Kotlin
     * field named mergerValues during parsing.
     */
    fun processSettings(pData: String) {
        val gb = GsonBuilder()
        gb.setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES)
        val gson = gb.create()
        val values = gson.fromJson<CosmosSettingsHolder.CosmosHandle?>(
            pData,
            CosmosSettingsHolder.CosmosHandle::class.java
        )
        // Throws NullPointerException when Gson yields null for the input, which stops processing
        // before either service is touched.
        values!!
        // Each holder field is assigned first, then its current value is handed to the matching
        // service together with its class token, so each assignment must precede its setValue
        // call.
        CosmosSettingsHolder.mergerValues = null
        val merger = getKoin().scopeRegistry.rootScope.get<MergerService>()
        merger.setValue(
            MergerService.Key.COSMOS_MERGER_VALUES,
            CosmosSettingsHolder.mergerValues,
            MergerValues::class.java
        )
        CosmosSettingsHolder.schema = null
        val schema = getKoin().get<SchemaService>()
        schema.setValue(
            SchemaService.Key.COSMOS_SCHEMA,
            CosmosSettingsHolder.schema,
            Schema::class.java
        )
    }
}
