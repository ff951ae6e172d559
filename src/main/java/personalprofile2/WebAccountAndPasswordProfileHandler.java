/*
 * Declares suspending web-account-and-password calls. Add and update resume with a ProfileResult
 * rather than a String, and removal resumes with a Boolean.
 */
package personalprofile2;

import java.util.List;
import com.peltara.sdkdatavaultsecurity.models.SdkDVSecurityWebAccountAndPasswordProfile;
import com.peltara.sdkdatavaultsecurity.models.ProfileResult;
import kotlin.coroutines.Continuation;

public interface WebAccountAndPasswordProfileHandler {
    /**
     * Takes url, username, password, notes, a favorite flag and a title as separate values, in
     * that order.
     */
    Object addWebAccountAndPassword(String url, String username, String password, String notes, boolean favorite, String title, Continuation<? super ProfileResult> continuation);

    Object updateWebAccountAndPassword(SdkDVSecurityWebAccountAndPasswordProfile webAccountAndPasswordProfile, Continuation<? super ProfileResult> continuation);

    Object removeWebAccountAndPassword(String webAccountId, Continuation<? super Boolean> continuation);

    Object getAllWebAccountAndPasswordProfiles(Continuation<? super List<SdkDVSecurityWebAccountAndPasswordProfile>> continuation);

    Object getWebAccountAndPassword(String webAccountId, Continuation<? super SdkDVSecurityWebAccountAndPasswordProfile> continuation);
}
