/*
 * Runs data import and export through the JavaScript SDK in the web view. The list of import
 * sources instead comes from a generated constant, with no web view call. Import and export each
 * build a call on window.SPSDK.default.importExportService, await it through the continuation
 * resolver and cast the reply to String.
 */
package com.elrilio.sdk.services

import com.elrilio.sdk.interfaces.services.ExportSources
import com.elrilio.sdk.interfaces.services.IImportExportService
import com.elrilio.sdk.interfaces.services.ImportResult
import com.elrilio.sdk.webview.WebViewInterface
import com.elrilio.shared.generated.IMPORT_SOURCES
import com.elrilio.shared.generated.ImportSource
import com.elrilio.shared.generated.ImportSourceCode
import com.elrilio.shared.generated.ImportSourceFormats
import com.elrilio.shared.utils.encodeToJsonStringValue
import com.elrilio.shared.utils.jsonWithIgnoreUnknownKeys
import kotlinx.serialization.decodeFromString

class ImportExportService(
    private val webViewInterface: WebViewInterface
) : IImportExportService {

    override suspend fun importData(
        importSource: ImportSourceCode,
        fileContent: String,
        fileType: ImportSourceFormats,
        password: String
    ): ImportResult {
        // The source and format codes are wrapped in plain double quotes, while the file content
        // and password go through encodeToJsonStringValue.
        val awaitablePromiseResult = webViewInterface.continuationPromiseResolver.createContinuation(
            "window.SPSDK.default.importExportService.importData(" +
                "\"${importSource.type}\", ${fileContent.encodeToJsonStringValue()}, \"${fileType.type}\", ${password.encodeToJsonStringValue()})"
        ) as String
        // The target type is inferred from the ImportResult return type, so the reply must be JSON
        // that matches it.
        return jsonWithIgnoreUnknownKeys.decodeFromString(awaitablePromiseResult)
    }

    override suspend fun exportData(
        format: ExportSources,
        password: String?
    ): String {
        // The reply is returned as the exported text, with no parsing.
        return webViewInterface.continuationPromiseResolver.createContinuation(
            "window.SPSDK.default.importExportService.exportData(\"${format.value}\", ${password.encodeToJsonStringValue()})"
        ) as String
    }


    override fun getImportSources(): List<ImportSource> = IMPORT_SOURCES

}
