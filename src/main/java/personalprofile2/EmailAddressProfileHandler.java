package personalprofile2;

import com.peltara.sdkdatavaultsecurity.models.SdkDVSecurityEmailAddressProfile;

import java.io.Serializable;

import kotlin.coroutines.Continuation;

/**
 * create takes only the email, the monitored flag and the nickname, and returns the new id as a
 * String.
 */
public interface EmailAddressProfileHandler {
    Object createEmailAddressProfile(String email, boolean monitored, String nickname, Continuation<? super String> continuation);

    Object deleteEmailAddressProfile(String id, Continuation<? super Boolean> continuation);

    Object getEmailAddressProfile(String id, Continuation<? super SdkDVSecurityEmailAddressProfile> continuation);

    /**
     * The raw continuation and Serializable result leave the element type unchecked. Callers cast.
     */
    Serializable getAllEmailAddressProfiles(Continuation continuation);

    Object updateEmailAddressProfile(SdkDVSecurityEmailAddressProfile profile, Continuation<? super String> continuation);
}
