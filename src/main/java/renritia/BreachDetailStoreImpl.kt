package renritia

import android.content.Context
import com.google.gson.Gson
import com.peltara.sdkdatavaultsecurity.internal.renritia.models.BreachInfo
import app.crypto2.PreferenceStore
import v10.EncryptionParams
import y10.EncryptedPreferences
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.io.IOException
import java.security.GeneralSecurityException

/**
 * Implementation class for Breach information storage
 * It is using {@link EncryptedPreferences} for persisting
 *
 */

class BreachDetailStoreImpl @Throws(IOException::class, GeneralSecurityException::class) constructor(
    context: Context,
    encryptionParams: EncryptionParams
) : BreachDetailStore {
    private val store: PreferenceStore

    private val ioDispatcher : CoroutineDispatcher = Dispatchers.IO
    private val gson = Gson()

    init {
        // Breaches are persisted under this preference file name. Renaming it leaves previously
        // saved breaches unreadable through this store.
        store = EncryptedPreferences(context, "evrato_breach_details_store", encryptionParams)
    }

    /**
     *  get breach by GUID, null if not found
     *   guid unique identifier for breach
     */
    override suspend fun retrieve(guid: String): BreachInfo? {
        return withContext(ioDispatcher) {
            // A guid that was never saved, or was deleted, returns null without attempting to
            // parse anything.
            val json = store.getString(guid, null) ?: return@withContext null
            gson.fromJson(json, BreachInfo::class.java)
        }
    }

    /**
     * Save breachInfo replacing any existing breach
     */
    override suspend fun save(breachInfo: BreachInfo) {
        withContext(ioDispatcher) {
            val json = gson.toJson(breachInfo)
            // The breach guid is the preference key, so saving the same guid again overwrites the
            // earlier JSON. retrieve and delete expect that same guid.
            store.putString(breachInfo.guid, json)
        }
    }

    /**
     *  delete breach stored with a particular id
     */
    override suspend fun delete(id: String) {
        withContext(ioDispatcher) {
            store.remove(id)
        }
    }

    override suspend fun getAll() {
        withContext(ioDispatcher) {
            store.clear()
        }
    }
}
