/*
 * Routes named string commands to a key-value store kept per database and to an autofill preview
 * cache, and answers each command through the promise id it came with. handleCommands moves the
 * work to the IO dispatcher and picks a handler by command name. It turns any thrown exception
 * into a rejection that carries the command name. Storage handlers read their arguments as string
 * fields of a JSON object. storageInit must run first, because it creates the driver that every
 * other storage command uses.
 */
package com.elrilio.shared.adapter

import android.content.Context
import com.elrilio.shared.autofill.AutoFillStorage
import com.elrilio.shared.models.DocumentPreviews
import com.elrilio.shared.storage.StorageDriver
import com.elrilio.shared.utils.jsonWithIgnoreUnknownKeys
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONArray
import org.json.JSONObject

class StorageAdapter(private val context: Context) : Adapter() {
    /**
     * Set only by initializeStorage. Until then, any storage command throws
     * UninitializedPropertyAccessException, which handleCommands reports as a rejected promise.
     */
    private lateinit var storageDriver: StorageDriver
    private var autoFillStorage: AutoFillStorage = AutoFillStorage(context)

    /**
     * The getter builds a new list each time it is read.
     */
    override val commandsToHandle: ArrayList<String>
        get() = arrayListOf(
            STORAGE_INIT, STORAGE_GET, STORAGE_SET, STORAGE_DELETE,
            STORAGE_CLEAR, STORAGE_GET_ALL, STORAGE_CLEAR_ALL, STORAGE_CLOSE,
            CACHE_AUTO_FILL_ACCOUNTS, STORE_AUTO_FILL_PREVIEW_CACHE
        )

    override suspend fun handleCommands(command: String, promiseId: String, data: String) {
        withContext(Dispatchers.IO) {
            try {
                // A command that matches no branch does nothing and resolves no promise.
                when (command) {
                    STORAGE_INIT -> initializeStorage(promiseId, data)
                    STORAGE_GET -> get(promiseId, data)
                    STORAGE_SET -> set(promiseId, data)
                    STORAGE_DELETE -> delete(promiseId, data)
                    STORAGE_CLEAR -> clear(promiseId, data)
                    STORAGE_GET_ALL -> getAll(promiseId, data)
                    STORAGE_CLEAR_ALL -> clearAll(promiseId, data)
                    STORAGE_CLOSE -> close(promiseId)
                    STORE_AUTO_FILL_PREVIEW_CACHE -> cacheAutoFillAccounts(promiseId, data)
                }
            } catch (e: Exception) {
                // For example, a storageGet whose data lacks "key" is rejected with "storageGet
                // StorageAdapterError: " followed by the JSONException message.
                rejectPromise(promiseId, "$command StorageAdapterError: ${e.message}")
            }
        }
    }

    private suspend fun cacheAutoFillAccounts(promiseId: String, data: String) {
        withContext(Dispatchers.IO) {
            // The cache is cleared before the data is decoded. Malformed data therefore leaves the
            // cache empty and the promise rejected, with no old previews kept.
            autoFillStorage.clear()
            val json = jsonWithIgnoreUnknownKeys
            val dataBody = json.decodeFromString(DocumentPreviews.serializer(), data)
            autoFillStorage.setAll(documents = dataBody)
        }
        // The promise resolves only after the cache write on the IO context has finished.
        resolvePromise(promiseId, null)
    }

    private suspend fun clear(promiseId: String, data: String) {
        val param = JSONObject(data)
        storageDriver.clear(
            param.getString("collectionName"),
        )
        resolvePromise(promiseId, "")
    }

    private suspend fun clearAll(promiseId: String, data: String) {
        storageDriver.clearAll()
        resolvePromise(promiseId, null)
    }

    private suspend fun close(promiseId: String) {
        storageDriver.close()
        resolvePromise(promiseId, "")
    }

    private suspend fun delete(promiseId: String, data: String) {
        val param = JSONObject(data)
        storageDriver.delete(
            param.getString("collectionName"),
            param.getString("key")
        )
        resolvePromise(promiseId, "")
    }

    private suspend fun get(promiseId: String, data: String) {
        val param = JSONObject(data)
        val gettingData = storageDriver.get(
            param.getString("collectionName"),
            param.getString("key")
        )
        // A missing entry resolves with an empty string rather than null.
        resolvePromise(promiseId, gettingData ?: "")
    }

    private suspend fun getAll(promiseId: String, data: String) {
        val param = JSONObject(data)
        val result = storageDriver.getAll(
            param.getString("collectionName")
        )
        // The driver's result is wrapped in a JSONArray and sent as its string form.
        resolvePromise(promiseId, JSONArray(result).toString(), false)
    }

    private suspend fun initializeStorage(promiseId: String, data: String) {
        val param = JSONObject(data)
        // Each call builds a new driver for the dbName field and replaces the one held before.
        storageDriver = StorageDriver(context, param.getString("dbName"))
        resolvePromise(promiseId, "")
    }

    private suspend fun set(promiseId: String, data: String) {
        val param = JSONObject(data)
        storageDriver.set(
            param.getString("collectionName"),
            param.getString("key"),
            param.getString("value")
        )
        resolvePromise(promiseId, "")
    }

    companion object {
        const val STORAGE_INIT = "storageInit"
        const val STORAGE_GET = "storageGet"
        const val STORAGE_SET = "storageSet"
        const val STORAGE_DELETE = "storageDelete"
        const val STORAGE_CLEAR = "storageClear"
        const val STORAGE_GET_ALL = "storageGetAll"
        const val STORAGE_CLEAR_ALL = "storageClearAll"
        const val STORAGE_CLOSE = "storageClose"
        /**
         * These values are the exact strings that callers send as command names.
         */
        const val CACHE_AUTO_FILL_ACCOUNTS = "updateAccounts"
        const val STORE_AUTO_FILL_PREVIEW_CACHE = "storeAutoFillPreviewCache"
    }
}
