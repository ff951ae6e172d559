/*
 * Declares suspending phone-number-profile calls. Fetch and removal are keyed by phoneId, and the
 * full list resumes as an ArrayList.
 */
package personalprofile2;

import com.peltara.sdkdatavaultsecurity.models.SdkDVSecurityPhoneNumberProfile;
import java.util.ArrayList;
import kotlin.coroutines.Continuation;

public interface PhoneNumberProfileHandler {
    Object getAllPhoneNumberProfiles(Continuation<? super ArrayList<SdkDVSecurityPhoneNumberProfile>> continuation);

    /**
     * Phone number, country code and label come first, then skippedValidation and monitoringGuid;
     * the call resumes with a String.
     */
    Object addPhoneNumberProfile(String phoneNumber, String countryCode, String label, boolean skippedValidation, String monitoringGuid, Continuation<? super String> continuation);

    Object removePhoneNumberProfile(String phoneId, Continuation<? super Boolean> continuation);

    Object updatePhoneNumberProfile(SdkDVSecurityPhoneNumberProfile profile, Continuation<? super String> continuation);

    Object getPhoneNumberProfile(String phoneId, Continuation<? super SdkDVSecurityPhoneNumberProfile> continuation);
}
