package app.contacts.ui

import cyvero.CyveRoResult

class UploadCompletedHandler(
    val checker: ContactsUploadChecker
) : (CyveRoResult) -> Unit {

    /**
     * Calling this has no effect on the checker or the result.
     */
    override fun invoke(result: CyveRoResult) {
        // The sync result itself is not used.
    }
}
