package com.elrilio.shared.utils

import android.content.Context
import com.elrilio.shared.models.BuildInfo
import java.io.IOException
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.json.Json

internal object UrlConfigHandler {
    /**
     * Retrieves the url set in the `build-info.json` file.
     *
     * @throws IOException
     * @exception SerializationException
     * @exception IllegalArgumentException
     */
    @Throws(IOException::class)
    fun getCurrentUrl(context: Context): BuildInfo {
        // The path is relative to the APK assets root; use closes the reader even when reading
        // throws.
        val buildInfoJson = context.assets.open("webapp/build-info.json").bufferedReader().use { it.readText() }
        // Default Json is strict, so an unknown key in the file throws SerializationException.
        return Json.decodeFromString<BuildInfo>(buildInfoJson)
    }
}
