package app.callfilter;

import com.quavidex.client.companion.data.BulkUploadStatus;
import com.quavidex.client.companion.data.PhoneNumber;

import java.util.Set;

/** A bulk uploader that ignores all numbers and always reports the upload as not completed. */
public final class NoOpBulkUploadListener implements BulkUploader {

    @Override
    public void uploadNumbers(Set<PhoneNumber> cacheIds, Set<PhoneNumber> spamNumbers) {

    }

    @Override
    public void reset() {

    }

    @Override
    public BulkUploadStatus getUploadStatus() {
        // The status is constant, so a caller waiting for completion never sees one. uploadNumbers
        // and reset change nothing.
        return BulkUploadStatus.BULK_UPLOAD_NOT_COMPLETED;
    }


}
