package com.elrilio.sdk.interfaces.services

import com.elrilio.shared.generated.ImportSource
import com.elrilio.shared.generated.ImportSourceCode
import com.elrilio.shared.generated.ImportSourceFormats

/**
 * exportData returns a nullable result, so callers must handle null. importData
 * requires a password, while exportData's password is optional and defaults to null.
 */
interface IImportExportService {

    /**
     * Gets import sources
     */
    fun getImportSources(): List<ImportSource>


    /**
     * Exports data in specified format
     * @format export format
     * @password optional password
     */
    suspend fun exportData(format: ExportSources, password: String? = null): String?


    /**
     * @importSource source of the imported data
     * @fileContent content that will be imported
     * @fileType must be one of ImportSourceFormats
     * @password password used to decrypt the file
     */
    suspend fun importData(
        importSource: ImportSourceCode,
        fileContent: String,
        fileType: ImportSourceFormats,
        password: String,
    ): ImportResult
}
