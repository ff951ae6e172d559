/*
 * Declares suspending passport-profile calls. Fetch and removal are both keyed by passportId, and
 * the full list resumes as an ArrayList.
 */
package personalprofile2;

import java.util.Date;
import com.peltara.sdkdatavaultsecurity.models.SdkDVSecurityPassportProfile;
import java.util.ArrayList;
import kotlin.coroutines.Continuation;

public interface PassportProfileHandler {
    Object getPassportProfile(String passportId, Continuation<? super SdkDVSecurityPassportProfile> continuation);

    /**
     * Issue and expiry dates are java.util.Date values; skippedValidation and monitoringGuid
     * follow them, and the call resumes with a String.
     */
    Object addPassportProfile(String passportNumber, String countryCode, Date dateofIssue, Date dateofExpiry, boolean skippedValidation, String monitoringGuid, Continuation<? super String> continuation);

    Object getAllPassportProfiles(Continuation<? super ArrayList<SdkDVSecurityPassportProfile>> continuation);

    Object updatePassportProfile(SdkDVSecurityPassportProfile profile, Continuation<? super String> continuation);

    Object removePassportProfile(String passportId, Continuation<? super Boolean> continuation);
}
