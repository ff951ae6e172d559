package com.elrilio.shared.generated

/* This file is auto generated. Do not modify directly */
enum class ImportSourceFormats(val type: String) {
    /**
     * With no toString override, toString yields names like CSV, not type.
     */
    CSV("csv"),
    JSON("json"),
    XML("xml"),
    TXT("txt"),
    FSK("fsk")
}
