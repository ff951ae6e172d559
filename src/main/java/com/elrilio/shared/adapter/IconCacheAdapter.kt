package com.elrilio.shared.adapter

import android.content.Context
import com.elrilio.shared.storage.ImageCache
import com.elrilio.shared.utils.base64StringToBitmap
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONObject

/**
 * Handles icon cache commands sent from JavaScript and applies them to
 * [ImageCache] in Android Kotlin code.
 *
 * The adapter supports two primary functions:
 * - Adding an icon to the cache.
 * - Removing an icon from the cache.
 *
 * Both actions are triggered from JavaScript.
 *
 * Companion object holds constants related to the promise commands, and
 * this adapter interacts with [ImageCache] for caching operations.
 *
 * @param context The [Context] used to initialize the [ImageCache].
 */
class IconCacheAdapter(context: Context) : Adapter() {

    val imageCache = ImageCache(context)

    override val commandsToHandle: ArrayList<String> get() = arrayListOf(
        PROMISE_COMMAND_REMOVE_FROM_CACHE,
        PROMISE_COMMAND_ADD_TO_CACHE,
    )

    override suspend fun handleCommands(command: String, promiseId: String, data: String) {
        // All command handling starts on the IO dispatcher; setIcon and deleteIcon switch to Main
        // only for the cache work.
        withContext(Dispatchers.IO) {
            try {
                when (command) {
                    PROMISE_COMMAND_REMOVE_FROM_CACHE -> deleteIcon(promiseId, data)
                    PROMISE_COMMAND_ADD_TO_CACHE -> setIcon(promiseId, data)
                }
            } catch (e: Exception) {
                // JSON parse and decode failures surface here as a rejection prefixed with the
                // command name. An unknown command is neither resolved nor rejected.
                rejectPromise(promiseId, "$command IconCacheAdapterError: ${e.message}")
            }
        }
    }

    /**
     * Adds an image to the cache.
     *
     * This method decodes the Base64-encoded image data and stores it in the cache
     * under the appropriate domain. If the image data is blank, the promise is
     * only resolved.
     *
     * @param promiseId The ID of the promise to be resolved.
     * @param data The JSON string containing the image data and associated URL.
     */
    internal suspend fun setIcon(promiseId: String, data: String) {
        val dataJSONObject = JSONObject(data)
        val url = dataJSONObject.getString("url")
        // "url" holds a nested JSON object, not a plain URL. optString means a missing domain does
        // not throw, unlike the getString calls.
        val domain = JSONObject(url).optString("domain")
        val result = dataJSONObject.getString("result")

        // A blank result skips decoding and leaves the cache unchanged, but the promise is still
        // resolved.
        if (!result.isNullOrBlank()) {
            // The promise is resolved only after the image has been stored.
            withContext(Dispatchers.Main) {
                val image = base64StringToBitmap(result)
                imageCache.setImage(domain, image)

                resolvePromise(promiseId, null)
            }
        } else {
            resolvePromise(promiseId, null)
        }
    }

    /**
     * Removes an icon from the cache when requested via a "removeFromCache" call.
     *
     * This method extracts the URL from the provided data, removes the corresponding
     * icon from the cache, and resolves the promise to signal completion.
     *
     * @param promiseId The ID of the promise to be resolved.
     * @param data The JSON string containing the URL.
     */
    internal suspend fun deleteIcon(promiseId: String, data: String) {
        val url = JSONObject(data).getString("url")

        withContext(Dispatchers.Main) {
            imageCache.deleteImage(url)
            resolvePromise(promiseId, null)
        }
    }

    companion object {
        const val PROMISE_COMMAND_REMOVE_FROM_CACHE = "removeFromCache"
        const val PROMISE_COMMAND_ADD_TO_CACHE = "addToCache"
    }
}
