/*
 * Stores the breach statistics JSON in an encrypted preferences file named
 * breach_alert_statistics_store. Both operations switch to the IO dispatcher with withContext and
 * run a coroutine block object that receives this store.
 */
package renritia

import android.content.Context
import app.crypto2.PreferenceStore
import app.security.EncryptionParams
import app.storage.EncryptedPreferences
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class BreachAlertStatisticsStoreImpl(context: Context, encryptionParams: EncryptionParams):
    BreachStatisticsSource {
    val store: PreferenceStore = EncryptedPreferences(
        context,
        "breach_alert_statistics_store",
        encryptionParams
    )
    private val ioDispatcher: CoroutineDispatcher = Dispatchers.IO

    override suspend fun saveStatisticsJson(json: String) {
        withContext(
            ioDispatcher,
            PersistStatisticsCoroutine(this, json, null)
        )
    }

    override suspend fun clear(): String? {
        return withContext(
            ioDispatcher,
            RetrieveStatisticsCoroutine(this, null)
        )
    }
}
