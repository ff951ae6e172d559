/*
 * Declares suspending read and remove calls for national ID profiles. It has no add or update, and
 * removal resumes with a Boolean.
 */
package personalprofile2;

import java.util.List;
import com.peltara.sdkdatavaultsecurity.models.SdkDVSecurityNationalIdProfile;
import kotlin.coroutines.Continuation;

public interface NationalIdProfileHandler {
    Object getAllNationalIdProfiles(Continuation<? super List<SdkDVSecurityNationalIdProfile>> continuation);

    Object removeNationalIdProfile(String id, Continuation<? super Boolean> continuation);

    Object getNationalIdProfile(String id, Continuation<? super SdkDVSecurityNationalIdProfile> continuation);
}
