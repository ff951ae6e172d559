/*
 * Declares suspending personal-identity-profile calls. Add takes only a first and last name and,
 * like update, resumes with a String.
 */
package personalprofile2;

import java.util.List;
import com.peltara.sdkdatavaultsecurity.models.SdkDVSecurityPersonalIdentityProfile;
import kotlin.coroutines.Continuation;

public interface PersonalIdentityProfileHandler {
    /**
     * The full list resumes as a List, not as the ArrayList some other profile handlers use.
     */
    Object getAllPersonalIdentityProfiles(Continuation<? super List<SdkDVSecurityPersonalIdentityProfile>> continuation);

    Object getPersonalIdentityProfile(String id, Continuation<? super SdkDVSecurityPersonalIdentityProfile> continuation);

    Object addPersonalIdentityProfile(String firstName, String lastName, Continuation<? super String> continuation);

    Object removePersonalIdentityProfile(String id, Continuation<? super Boolean> continuation);

    Object updatePersonalIdentityProfile(SdkDVSecurityPersonalIdentityProfile profile, Continuation<? super String> continuation);
}
