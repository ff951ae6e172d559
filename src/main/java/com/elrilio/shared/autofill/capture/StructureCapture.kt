/*
 * Dumps the view hierarchy of an autofill fill or save request as JSON into the shared Documents
 * folder, together with the fields an AutofillResult detected. Each public parseRequest takes the
 * structure from the last fill context and turns every window's root node into a
 * ViewNodeSerializable. It pairs that list with AutoFillResultData in an OutputResult, encodes it
 * and passes the text to writeToFile. Any exception in that chain is caught and only reported with
 * a toast, so the caller never sees it.
 */
package com.elrilio.shared.autofill.capture

import android.app.assist.AssistStructure
import android.content.Context
import android.os.Environment
import android.service.autofill.FillContext
import android.service.autofill.FillRequest
import android.service.autofill.SaveRequest
import android.widget.Toast
import com.elrilio.shared.interfaces.AutofillResult
import java.io.IOException
import java.util.UUID
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json

class StructureCapture {

    /**
     * The last FillContext holds the newest screen state. An empty list makes the index -1 and
     * throws, which parseRequest's catch turns into the failure toast.
     */
    private fun getLatestAssistStructure(request: FillRequest): AssistStructure {
        val fillContexts: List<FillContext> = request.fillContexts
        return fillContexts[fillContexts.size - 1].structure
    }

    // Parse the fill request and save as JSON
    fun parseRequest(context: Context, fillRequest: FillRequest, autofillResult: AutofillResult) {
        try {
            val outputResult = OutputResult(
                fillRequestData = fillRequestToJson(fillRequest),
                autoFillResultData = createAutoFillResultData(autofillResult)
            )

            // Properties that are null or still at their default are left out of the JSON, so the
            // output holds only what was set.
            val fillRequestJson = Json {
                encodeDefaults = false
                explicitNulls = false
            }.encodeToString(outputResult)

            // The folder name is relative to Documents and separates fill captures from save
            // captures.
            writeToFile(context, fillRequestJson, autofillResult, "autofill-logs/fill-request")
        } catch (e: Exception) {
            Toast.makeText(context, "Not saving file for autofill", Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * Same lookup as the FillRequest overload; SaveRequest exposes its own fillContexts list.
     */
    private fun getLatestAssistStructure(request: SaveRequest): AssistStructure {
        val fillContexts: List<FillContext> = request.fillContexts
        return fillContexts[fillContexts.size - 1].structure
    }

    // Parse the save request and save as JSON
    fun parseRequest(context: Context, saveRequest: SaveRequest, autofillResult: AutofillResult) {
        try {
            val outputResult = OutputResult(
                saveRequestData = saveRequestToJson(saveRequest),
                autoFillResultData = createAutoFillResultData(autofillResult)
            )

            val saveRequestJson = Json {
                encodeDefaults = false
                explicitNulls = false
            }.encodeToString(outputResult)

            writeToFile(context, saveRequestJson, autofillResult, "autofill-logs/save-request")
        } catch (e: Exception) {
            Toast.makeText(context, "Not saving file for autofill", Toast.LENGTH_SHORT).show()
        }
    }

    private fun fillRequestToJson(fillRequest: FillRequest): FillRequestSerializable {
        val latestStructure = getLatestAssistStructure(fillRequest)
        val nodes = mutableListOf<ViewNodeSerializable>()

        // One entry is added per window, in window index order. A window with no root node makes
        // the !! throw, and the whole capture ends in parseRequest's catch.
        for (i in 0 until latestStructure.windowNodeCount) {
            nodes.add(ViewNodeSerializable.viewNodeToJson(latestStructure.getWindowNodeAt(i).rootViewNode!!))
        }

        return FillRequestSerializable(viewNodes = nodes)
    }

    /**
     * Save captures reuse the same serializable type as fill captures, so both kinds of file share
     * one node layout.
     */
    private fun saveRequestToJson(fillRequest: SaveRequest): FillRequestSerializable {
        val latestStructure = getLatestAssistStructure(fillRequest)
        val nodes = mutableListOf<ViewNodeSerializable>()

        for (i in 0 until latestStructure.windowNodeCount) {
            nodes.add(ViewNodeSerializable.viewNodeToJson(latestStructure.getWindowNodeAt(i).rootViewNode!!))
        }

        return FillRequestSerializable(viewNodes = nodes)
    }

    @Throws(IOException::class)
    private fun writeToFile(
        context: Context,
        json: String,
        autofillResult: AutofillResult,
        folderName: String
    ) {
        // The random UUID keeps names distinct across repeated captures of the same app and
        // domain. The toast shows it so the user can match it to the file.
        val id = UUID.randomUUID()
        // For example, applicationId com.example.app and domain example.com give
        // com.example.app-example.com-<uuid>.json.
        val fileName =
            "${autofillResult.domainData.applicationId}-${autofillResult.domainData.domain}-${id}.json"

        val values = android.content.ContentValues().apply {
            put(android.provider.MediaStore.MediaColumns.DISPLAY_NAME, fileName)
            put(android.provider.MediaStore.MediaColumns.MIME_TYPE, "text/json")
            put(
                android.provider.MediaStore.MediaColumns.RELATIVE_PATH,
                "${Environment.DIRECTORY_DOCUMENTS}/$folderName"
            )
        }

        // The row is created in external MediaStore files. If insert returns null, no bytes are
        // written and execution still reaches the toast.
        val uri =
            context.contentResolver.insert(android.provider.MediaStore.Files.getContentUri("external"), values)
        uri?.let {
            try {
                // The use block closes the stream even if the write fails. toByteArray encodes the
                // text as UTF-8.
                context.contentResolver.openOutputStream(it)?.use { os ->
                    os.write(json.toByteArray())
                }
            } catch (e: Exception) {
                e.printStackTrace()
                // The exception is rethrown after logging so that parseRequest's catch shows the
                // failure toast instead of the success one.
                throw e
            }
        }
        Toast.makeText(context, "File saved for autofill UUID: $id", Toast.LENGTH_SHORT).show()
    }

    companion object {
        /**
         * Each lookup takes the first detected field whose label matches the given string exactly.
         * If no field has that label, or it lacks an autofillId, the value is null.
         */
        fun createAutoFillResultData(autofillResult: AutofillResult): AutoFillResultData {
            fun fieldId(name: String) =
                autofillResult.detectedFields.firstOrNull { detectedField -> detectedField.first == name }?.second?.autofillId?.toString()

            return AutoFillResultData(
                usernameId = fieldId("username"),
                emailAddressId = fieldId("emailAddress"),
                personNameId = fieldId("personName"),
                passwordId = fieldId("password"),
                creditCardNumberId = fieldId("creditCardNumber"),
                creditCardExpMonthId = fieldId("creditCardExpirationMonth"),
                creditCardExpYearId = fieldId("creditCardExpirationYear"),
                creditCardExpDateId = fieldId("creditCardExpirationDate"),
                creditCardSecurityCodeId = fieldId("creditCardSecurityCode"),
                personGivenNameId = fieldId("personGivenName"),
                personFamilyNameId = fieldId("personFamilyName"),
                companyNameId = fieldId("companyName"),
                postalAddressId = fieldId("postalAddress"),
                extendedAddressId = fieldId("extendedAddress"),
                postalCodeId = fieldId("postalCode"),
                addressLocalityId = fieldId("addressLocality"),
                phoneNumberId = fieldId("phoneNumber"),
                addressCountryId = fieldId("addressCountry"),
                addressRegionId = fieldId("addressRegion"),
                domain = autofillResult.domainData.domain,
                application = autofillResult.domainData.applicationId
            )
        }
    }
}
