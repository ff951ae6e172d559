/*
 * Declares suspending get, remove and list calls for user account name profiles, each taking a
 * Continuation; there is no add or update.
 */
package personalprofile2;

import com.peltara.sdkdatavaultsecurity.models.SdkDVSecurityUserAccountNameProfile;
import java.util.List;
import kotlin.coroutines.Continuation;

public interface UserAccountNameProfileHandler {
    Object getUserAccountNameProfile(String id, Continuation<? super SdkDVSecurityUserAccountNameProfile> continuation);

    Object removeUserAccountNameProfile(String id, Continuation<? super Boolean> continuation);

    Object getAllUserAccountNameProfiles(Continuation<? super List<SdkDVSecurityUserAccountNameProfile>> continuation);
}
