package com.elrilio.shared.autofill

import android.content.Context
import com.elrilio.shared.models.AccountPreview
import com.elrilio.shared.models.CreditCardPreview
import com.elrilio.shared.models.DocumentPreviews
import com.elrilio.shared.models.IdentityPreview
import com.elrilio.shared.storage.StorageDriver
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.json.Json

/**
 * Caches autofill previews as JSON strings in one StorageDriver database, split into one
 * collection per preview type and keyed by document id.
 */
class AutoFillStorage(context: Context) {
    private val storageDriver = StorageDriver(context, AUTO_FILL_DB_NAME)

    companion object {
        // Database name. The three collection names below keep account, card and identity previews
        // apart inside it.
        const val AUTO_FILL_DB_NAME = "auto-fill-storage"
        const val AUTO_FILL_CACHE_ACCOUNT = "auto-fill-cache-account"
        const val AUTO_FILL_CACHE_CREDIT_CARD = "auto-fill-cache-credit-card"
        const val AUTO_FILL_CACHE_IDENTITIES = "auto-fill-cache-identities"
    }

    /**
     * Closes the database connection
     */
    fun close() {
        storageDriver.close()
    }

    /**
     * Deletes all database records
     */
    fun clear() {
        // All three collections share this one database, so this empties every preview type at
        // once.
        storageDriver.clearAll()
    }

    /**
     * Retrieves all account previews from the autoFill cache.
     * @return A list of `AccountPreview` objects.
     */
    fun getAllAccountPreviews(): List<AccountPreview> {
        // A stored entry that no longer decodes as AccountPreview makes decodeFromString throw,
        // and the whole list fails rather than skipping that entry.
        return storageDriver.getAll(AUTO_FILL_CACHE_ACCOUNT).map { data ->
            Json.decodeFromString<AccountPreview>(data)
        }
    }

    /**
     * Retrieves all credit card previews from the autoFill cache.
     * @return A list of `CreditCardPreview` objects.
     */
    fun getAllCreditCardPreviews(): List<CreditCardPreview> {
        return storageDriver.getAll(AUTO_FILL_CACHE_CREDIT_CARD).map { data ->
            Json.decodeFromString<CreditCardPreview>(data)
        }
    }

    /**
     * Retrieves all identity (personal information) from the autoFill cache.
     * @return A list of `IdentityPreview` objects.
     */
    fun getAllIdentityPreviews(): List<IdentityPreview> {
        return storageDriver.getAll(AUTO_FILL_CACHE_IDENTITIES).map { data ->
            Json.decodeFromString<IdentityPreview>(data)
        }
    }

    /**
     * Sets all required values for the autoFillPreview cache functionality.
     * @param documents A `DocumentPreviews` object containing the data.
     */
    fun setAll(documents: DocumentPreviews) {
        // Add account previews
        documents.accountPreview.forEach { document ->
            val jsonData = Json.encodeToString(AccountPreview.serializer(), document)
            // setAll only writes and never deletes. Previews missing from documents stay cached
            // unless clear() runs first.
            storageDriver.set(
                collectionName = AUTO_FILL_CACHE_ACCOUNT,
                key = document.id,
                value = jsonData
            )
        }

        // Add credit card previews
        documents.creditCardPreview.forEach { document ->
            val jsonData = Json.encodeToString(CreditCardPreview.serializer(), document)
            storageDriver.set(
                collectionName = AUTO_FILL_CACHE_CREDIT_CARD,
                key = document.id,
                value = jsonData
            )
        }

        // Add identities previews
        documents.identitiesPreview.forEach { document ->
            val jsonData = Json.encodeToString(IdentityPreview.serializer(), document)
            storageDriver.set(
                collectionName = AUTO_FILL_CACHE_IDENTITIES,
                key = document.id,
                value = jsonData
            )
        }
    }
}
