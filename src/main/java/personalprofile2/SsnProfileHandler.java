/*
 * Declares suspending SSN-profile calls. The full list resumes as a List, and removal resumes as a
 * Boolean.
 */
package personalprofile2;

import java.util.List;
import com.peltara.sdkdatavaultsecurity.models.SdkDVSecuritySsnProfile;
import kotlin.coroutines.Continuation;

public interface SsnProfileHandler {
    Object getAllSsnProfiles(Continuation<? super List<SdkDVSecuritySsnProfile>> continuation);

    Object getSsnProfile(String id, Continuation<? super SdkDVSecuritySsnProfile> continuation);

    Object updateSsnProfile(SdkDVSecuritySsnProfile ssnProfile, Continuation<? super String> continuation);

    Object removeSsnProfile(String id, Continuation<? super Boolean> continuation);

    /**
     * Takes only the ssn string and resumes with a String.
     */
    Object velleRixProfile(String ssn, Continuation<? super String> continuation);
}
