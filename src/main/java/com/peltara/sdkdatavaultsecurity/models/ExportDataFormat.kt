package com.peltara.sdkdatavaultsecurity.models

/** File format of a vault export. */
enum class ExportDataFormat {
    JSON,
    CSV
}
