package com.elrilio.sdk.interfaces.services

/**
 * Enum with the export sources (file types) supported by the SDK
 */
enum class ExportSources(val value: String) {
    /**
     * Export as a JSON file
     */
    JSON("json"),

    /**
     * Export as a CSV file
     */
    CSV("csv")
}
