package com.elrilio.shared.adapter

import android.content.Context
import com.elrilio.shared.preferences.LocalStorageSharedPreferences
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONObject

/**
 * An adapter class responsible for managing local storage operations via SharedPreferences.
 * Extends Adapter to handle local storage-related actions like setting, getting, and removing items.
 *
 * @param context The context used for accessing SharedPreferences.
 */
class LocalStorageAdapter(private val context: Context) : Adapter() {

    override val commandsToHandle: ArrayList<String> get() = arrayListOf(
        STORAGE_REMOVE,
        STORAGE_GET,
        STORAGE_SET,
    )

    /**
     * Handles various commands for local storage operations such as set, get, and remove.
     * Dispatches actions to the IO dispatcher for background thread execution.
     *
     * @param command The command indicating which storage operation to perform (set, get, remove).
     * @param promiseId The ID to resolve or reject based on the operation.
     * @param data The JSON string containing necessary data for the storage operation.
     */
    override suspend fun handleCommands(command: String, promiseId: String, data: String) {
        // Storage calls run on the IO dispatcher, off the caller's thread.
        withContext(Dispatchers.IO) {
            try {
                // A command not in this list leaves the promise neither resolved nor rejected.
                when (command) {
                    STORAGE_SET -> set(promiseId, data)
                    STORAGE_GET -> get(promiseId, data)
                    STORAGE_REMOVE -> remove(promiseId, data)
                }
            } catch (e: Exception) {
                // The message reads like "localStorageGet LocalStorageAdapterError: <cause>", so
                // JavaScript can tell which operation failed.
                rejectPromise(
                    promiseId = promiseId,
                    errorMessage = "$command LocalStorageAdapterError: ${e.message}",
                )
            }
        }
    }

    /**
     * Retrieves a value from local storage based on a given key and resolves the promise with the result.
     *
     * @param promiseId The ID of the promise to resolve or reject.
     * @param data A JSON string containing the key for the retrieval operation.
     */
    internal suspend fun get(promiseId: String, data: String) {
        // A missing "key" throws JSONException, which handleCommands turns into a rejection.
        val key = JSONObject(data).getString("key")

        resolvePromise(
            promiseId = promiseId,
            result = LocalStorageSharedPreferences.getValueForKey(
                context = context,
                key = key,
            ),
        )
    }

    /**
     * Removes an item from local storage identified by a key and resolves the promise.
     *
     * @param promiseId The ID of the promise to resolve or reject.
     * @param data A JSON string containing the key of the item to be removed.
     */
    internal suspend fun remove(promiseId: String, data: String) {
        val key = JSONObject(data).getString("key")

        LocalStorageSharedPreferences.removeItemByKey(
            context = context,
            key = key,
        )

        resolvePromise(promiseId, null)
    }

    /**
     * Sets a key-value pair in local storage and resolves the promise.
     *
     * @param promiseId The ID of the promise to resolve or reject.
     * @param data A JSON string containing the key-value pair to be stored.
     */
    internal suspend fun set(promiseId: String, data: String) {
        val dataJSONObject = JSONObject(data)
        // Both "key" and "value" are required. If either is missing, the throw happens before
        // anything is written.
        val key = dataJSONObject.getString("key")
        val value = dataJSONObject.getString("value")

        LocalStorageSharedPreferences.putKeyPair(
            context = context,
            key = key,
            value = value,
        )

        // The promise is resolved only after putKeyPair returns without throwing.
        resolvePromise(promiseId, null)
    }

    companion object {
        /**
         * These strings must match the command names sent from JavaScript. They are private, so
         * other classes cannot reference them.
         */
        private const val STORAGE_GET = "localStorageGet"
        private const val STORAGE_SET = "localStorageSet"
        private const val STORAGE_REMOVE = "localStorageRemove"
    }
}
