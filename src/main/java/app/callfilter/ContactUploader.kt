/*
 * Uploads the user's contacts to ContactsApi as hashed phone numbers, never as raw numbers. Each
 * upload first asks the server for the state of the initial bulk upload. Once that upload has
 * completed, additions and deletions go as one POST of ADD and DELETE entries. Before it has
 * completed, the whole set goes as a single PUT. While it is still processing, the upload throws.
 * Numbers are normalized and then anonymized in the context of the user's own number and country.
 */
package app.callfilter

import a00.ContactsApi
import com.quavidex.client.companion.api.data.dto.HashedContactDTO
import com.quavidex.client.companion.api.data.dto.UpdateHashedContactPostDTO
import com.quavidex.client.companion.api.data.dto.UpdateHashedContactPostDTO.ContactUpdateAction as Operation
import com.quavidex.client.companion.api.data.dto.UploadStatusResponseDTO.BulkUploadStatus2
import com.quavidex.client.companion.data.BulkUploadStatus
import com.quavidex.client.companion.data.PhoneNumber
import com.quavidex.client.companion.exception.HiyaApiException
import com.quavidex.client.companion.exception.HiyaInvalidPhoneNumberException
import com.quavidex.common.phone.java.PhoneAnonymizer
import com.quavidex.common.phone.parser.PhoneParser
import logging3.Logs as Logger
import app.callfilter.LogTags.TAG
import model.CallLogEvent
import model.RegionCode
import support.AnonymizationContext
import xa.check
import xa.map

class ContactUploader(
    private val deviceInfo: CompanionSettings,
    private val contactsApi: ContactsApi,
    private val phoneChecker: PhoneNumberNormalizer,
) : BulkUploader {

  /**
   * Finds the BulkUploadStatus2 whose value equals the server's string and throws
   * IllegalArgumentException when none matches. The three values then map one-to-one onto
   * BulkUploadStatus.
   */
  override fun getUploadStatus(): BulkUploadStatus {
    val carrierId = deviceInfo.carrierId
    val number = deviceInfo.userNumber
    return contactsApi.getInitialUploadStatus(carrierId, number)
        .map("Unable to GET InitialContactUploadStatus.")
        .let { uploadStatus ->
          val status = BulkUploadStatus2.values()
              .firstOrNull { it.value == uploadStatus.uploadStatus }
              ?: throw IllegalArgumentException("No matching enum found")
          when (status) {
            BulkUploadStatus2.UNREQUESTED -> BulkUploadStatus.BULK_UPLOAD_NOT_COMPLETED
            BulkUploadStatus2.PROCESSING -> BulkUploadStatus.BULK_UPLOAD_PROCESSING
            BulkUploadStatus2.COMPLETED -> BulkUploadStatus.BULK_UPLOAD_COMPLETED
          }
        }
        .also { Logger.debug(TAG, "getInitialContactUploadStatus() api call: success.") }
  }

  override fun reset() {
    val carrierId = deviceInfo.carrierId
    val number = deviceInfo.userNumber
    return contactsApi.deleteContacts(carrierId, number)
        .check("Unable to DELETE to Contacts")
        .also { Logger.debug(TAG, "deleteContactList() api call: success.") }
  }

  override fun uploadNumbers(toAdd: Set<PhoneNumber>, delete: Set<PhoneNumber>) {
    when (getUploadStatus()) {
      BulkUploadStatus.BULK_UPLOAD_COMPLETED -> {
        return uploadDeltaContacts(toAdd, delete)
            .also { Logger.debug(TAG, "POST to Contacts() api call (update upload): success.") }
      }
      // No initial upload exists yet, so deletions are subtracted locally and never sent: toAdd
      // {1,2,3} with delete {2} uploads {1,3}.
      BulkUploadStatus.BULK_UPLOAD_NOT_COMPLETED -> {
        return uploadInitialContacts(toAdd.toMutableSet().also { it.removeAll(delete) })
      }
      BulkUploadStatus.BULK_UPLOAD_PROCESSING -> {
        Logger.debug(TAG, "Contacts upload still processing. Try again later.")
        throw HiyaApiException("Initial upload is still in progress.  Try again later.")
      }
    }
  }

  /**
   * Every number is hashed before any request is sent, so a number that cannot be parsed throws
   * and nothing is posted. Additions and deletions travel together in one set.
   */
  private fun uploadDeltaContacts(addSet: Set<PhoneNumber>, deleteSet: Set<PhoneNumber>) {
    val carrierId = deviceInfo.carrierId
    val number = deviceInfo.userNumber
    val addList = addSet.map {
      UpdateHashedContactPostDTO(hashPhoneNumber(it), Operation.ADD.toString())
    }
    val deleteList = deleteSet.map {
      UpdateHashedContactPostDTO(hashPhoneNumber(it), Operation.DELETE.toString())
    }
    val contacts = addList.toMutableSet().also { it.addAll(deleteList) }

    return contactsApi.postContacts(carrierId, number, contacts)
        .check("Unable to POST to Contacts")
  }

  /**
   * Queries the status a second time. If it has left NOT_COMPLETED since the caller checked, the
   * numbers go back through uploadNumbers as additions with nothing to delete.
   */
  private fun uploadInitialContacts(numbers: Set<PhoneNumber>) {
    when (getUploadStatus()) {
      BulkUploadStatus.BULK_UPLOAD_NOT_COMPLETED -> {
        val carrierId = deviceInfo.carrierId
        val number = deviceInfo.userNumber
        val contacts = numbers.map { HashedContactDTO(hashPhoneNumber(it)) }.toSet()

        return contactsApi.putContacts(carrierId, number, contacts)
            .check("Unable to PUT to Contacts")
            .also { Logger.debug(TAG, "PUT to Contacts() api call (initial upload): success.") }
      }
      else -> {
        Logger.info(TAG, "Initial contact upload had completed.  Calling `updateContacts`...")
        return uploadNumbers(numbers, setOf())
      }
    }
  }

  /**
   * Any failure in normalizing or anonymizing is logged and rethrown as
   * HiyaInvalidPhoneNumberException. That exception keeps the cause's message, or a fallback
   * message when the cause has none.
   */
  fun hashPhoneNumber(phoneNumber: PhoneNumber): String {
    return try {
      phoneAnonymizerLazy.value.anonymize(
          CallLogEvent(phoneChecker.normalizeOrThrow(phoneNumber)),
          AnonymizationContext(CallLogEvent(deviceInfo.userNumber, RegionCode(deviceInfo.countryCode)))
      ).toString()
    } catch (e: Exception) {
      Logger.error("HiyaSDK-" + TAG, e, "failed to parse or hash phone number: $phoneNumber")
      throw HiyaInvalidPhoneNumberException(e.message ?: "failed to parse or hash phone number: $phoneNumber")
    }
  }

  /**
   * The anonymizer is built on the first hash and then reused for later calls.
   */
  private val phoneAnonymizerLazy = lazy { PhoneAnonymizer(PhoneParser.InstanceHolder.getInstance()) }

}
