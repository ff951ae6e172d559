/*
 * Emits true once the contacts bulk upload is reported completed. Each change from observeChanges
 * triggers a fresh status fetch, and an error carried inside the change result is rethrown. Errors
 * that escape the chain are logged, a database sync is started, and each sync emission is turned
 * back into the original error.
 */
package app.contacts.ui

import app.account3.IndexedFunc1Alt
import app.analytics8.Action1Adapter
import app.calls.dashboard.ResultMapper
import app.obsanex.SwitchingFunc
import app.companion.HiyaErrorCallback
import app.companion.HiyaErrorOperators
import app.hiya.CyveRoApi
import com.peltara.shaded.slf4j.Logger
import cyvero.CyveRoResult
import rx.Observable

class ContactsUploadChecker(
    val callsDataProvider: CyveRoApi,
    val hiyaErrorHandler: HiyaErrorCallback,
    val logger: Logger
) : ContactsEnabledSource {

    override fun observeEnabled(): Observable<Boolean> {
        val handled = HiyaErrorOperators.handleErrors(
            callsDataProvider.observeChanges(),
            hiyaErrorHandler
        )

        return handled.flatMap(
            SwitchingFunc(2) { hiyaResult ->
                // Respect potential error in the result and rethrow
                (hiyaResult as CyveRoResult?)?.error?.let { throw it }

                // Proceed to retrieve and map bulk upload status
                val statusObs = HiyaErrorOperators.handleErrors(
                    callsDataProvider.getBulkUploadStatus(),
                    hiyaErrorHandler
                )

                // BulkUploadStatusMapper throws for NOT_COMPLETED and PROCESSING, so retryWhen
                // resubscribes to the status fetch after delays of 1, 2, 4, 8, 16 and 32 seconds.
                statusObs.flatMap(MappingAction(0, BulkUploadStatusMapper))
                    .retryWhen(IndexedFunc1Alt(26, RetryDelayMapper))
            }
        ).onErrorResumeNext(
            ResultMapper(6) { throwable ->
                // Log and attempt sync; rethrow after sync attempt
                val err = throwable as Throwable
                logger.error("Error checking upload contacts status, msg = ${err.message}, throwable = $err;")
                val syncObs: Observable<*> = callsDataProvider.syncDatabase()
                val rethrower = ErrorRethrower(err)
                // The rethrower runs after the sync emits, so subscribers still receive the
                // original failure once the sync has run.
                syncObs.doOnNext(Action1Adapter(24, UploadCompletedHandler(this)))
                    .map { rethrower(it as CyveRoResult?) }
            }
        )
    }
}
