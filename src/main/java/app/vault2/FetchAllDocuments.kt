/*
 * Loads every document through the manager's SDK dispatcher, optionally caches the result, and
 * reports the call as a telemetry event that finishes on success or carries the failure.
 */
package app.vault2

import logging.Logger2
import app.status3.ManagerFailure

internal suspend fun fetchAllDocuments(
    manager: VaultManager,
    storeOnSuccess: Boolean,
    rethrowOnError: Boolean
){
    val callEvent = app.telemetry3.CallEvent("fetched_all_documents",true)

    try{
        val documents = manager.runOnSdkDispatcher { sdk ->
            loadDocumentsFromSdk(sdk)
        }
        if (storeOnSuccess) {
            manager.documentCache.update(documents)
        }
        callEvent.finish()
    }catch (t: Throwable) {
        Logger2.log("E", "VaultManager", "Error getting all documents.")
        callEvent.sendWithError(ManagerFailure.fromThrowable(t))
        // When rethrowOnError is false, the failure is only logged and reported, and the call
        // returns normally.
        if (rethrowOnError) throw t
    }
}
