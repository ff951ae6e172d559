package com.elrilio.shared.utils

import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.json.Json

val jsonWithIgnoreUnknownKeys = Json {
    ignoreUnknownKeys = true
}

val jsonWithExplicitNulls = Json {
    // With explicitNulls off, null properties are left out when encoding, and missing nullable
    // ones decode as null.
    explicitNulls = false
}

/**
 * Kotlinx serialization by default converts all primitives to JSON without quotes, including strings. This an extension
 * function to handle conversion of a string to a valid JSON string.
 */
inline fun String?.encodeToJsonStringValue(): String {
    // null becomes the bare JSON literal null, not a quoted string.
    return if (this == null) {
        "null"
    } else {
        Json.encodeToString(String.serializer(), this)
    }
}
