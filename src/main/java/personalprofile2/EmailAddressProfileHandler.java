/*
 * Declares suspending email-address-profile calls. Fetch and removal are keyed by documentId, and
 * the full list resumes as an ArrayList.
 */
package personalprofile2;

import com.peltara.sdkdatavaultsecurity.models.SdkDVSecurityEmailAddressProfile;
import java.util.ArrayList;
import kotlin.coroutines.Continuation;

public interface EmailAddressProfileHandler {
    Object getAllEmailAddressProfiles(Continuation<? super ArrayList<SdkDVSecurityEmailAddressProfile>> continuation);

    Object updateEmailAddressProfile(SdkDVSecurityEmailAddressProfile updateProfile, Continuation<? super String> continuation);

    Object getEmailAddressProfile(String documentId, Continuation<? super SdkDVSecurityEmailAddressProfile> continuation);

    Object removeEmailAddressProfile(String documentId, Continuation<? super Boolean> continuation);

    /**
     * Besides the address, add takes an isSkipped flag and a monitoringGuid string; it resumes
     * with a String.
     */
    Object addEmailAddressProfile(String emailAdress, boolean isSkipped, String monitoringGuid, Continuation<? super String> continuation);
}
