/*
 * Declares a contract for bulk number uploads: removed and added phones are sent together in one
 * call, the upload's status can be polled, and reset clears it.
 */
package app.callfilter;

import com.quavidex.client.companion.data.BulkUploadStatus;
import com.quavidex.client.companion.data.PhoneNumber;
import com.quavidex.client.companion.exception.HiyaApiException;
import com.quavidex.client.companion.exception.HiyaInvalidPhoneNumberException;

import java.util.Set;

public interface BulkUploader {
    BulkUploadStatus getUploadStatus();

    void uploadNumbers(Set<PhoneNumber> deletedPhones, Set<PhoneNumber> addedPhones)
        throws HiyaApiException, HiyaInvalidPhoneNumberException;

    void reset();
}
