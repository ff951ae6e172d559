/*
 * Maps a bulk-upload result to ACTIVE when its status is BULK_UPLOAD_COMPLETED or when sync
 * storage already records the contacts as uploaded, and to INACTIVE otherwise.
 */
package app.contacts.ui

import com.peltara.plugin.att.hiya.calls.internal.data.HiyaInitialBulkUploadStatus
import cyvero.CyveRoResult

class ContactsStateMapper(
    val stateStore: MyContactsStateRepository
) : (CyveRoResult) -> Any? {

    override fun invoke(result: CyveRoResult): Any? {
        // @formatter:off
        val isActive =
            result.result == HiyaInitialBulkUploadStatus.BULK_UPLOAD_COMPLETED ||
            stateStore.contactsSyncStorage.isContactsUploaded()
        // @formatter:on

        return if (isActive) {
            ContactsSyncStatus.ACTIVE
        } else {
            ContactsSyncStatus.INACTIVE
        }
    }
}
