package personalprofile2;

import com.peltara.sdkdatavaultsecurity.models.ProfileResult;
import com.peltara.sdkdatavaultsecurity.models.SdkDVSecurityWebAccountAndPasswordProfile;

import java.io.Serializable;

import kotlin.coroutines.Continuation;

/**
 * create and update return a ProfileResult, not an id string like the other handlers. The password
 * is passed as plain String.
 */
public interface WebAccountAndPasswordProfileHandler {
    Object createWebAccountAndPasswordProfile(String url, String username, String password, String name, boolean monitored, String nickname, Continuation<? super ProfileResult> continuation);

    Object deleteWebAccountAndPasswordProfile(String id, Continuation<? super Boolean> continuation);

    Object getWebAccountAndPasswordProfile(String id, Continuation<? super SdkDVSecurityWebAccountAndPasswordProfile> continuation);

    /**
     * The Serializable return and raw continuation leave the element type to a cast.
     */
    Serializable getAllWebAccountAndPasswordProfiles(Continuation continuation);

    Object updateWebAccountAndPasswordProfile(SdkDVSecurityWebAccountAndPasswordProfile profile, Continuation<? super ProfileResult> continuation);
}
