/*
 * Encodes a map of names to EnvironmentUrls as one JSON object string with default Json settings.
 */
package com.elrilio.shared.models

import kotlinx.serialization.builtins.MapSerializer
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.json.Json

fun serializeApiConfig(data: Map<String, EnvironmentUrls>): String {
    return Json.encodeToString(MapSerializer(String.serializer(), EnvironmentUrls.serializer()), data)
}
