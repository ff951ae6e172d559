package personalprofile2;

import com.peltara.sdkdatavaultsecurity.models.SdkDVSecurityPersonalIdentityProfile;

import java.io.Serializable;

import kotlin.coroutines.Continuation;

public interface PersonalIdentityProfileHandler {
    Object createPersonalIdentityProfile(String firstName, String lastName, Continuation<? super String> continuation);

    Object deletePersonalIdentityProfile(String id, Continuation<? super Boolean> continuation);

    Object getPersonalIdentityProfile(String id, Continuation<? super SdkDVSecurityPersonalIdentityProfile> continuation);

    /**
     * Callers must cast the Serializable result, since the continuation is raw.
     */
    Serializable getAllPersonalIdentityProfiles(Continuation continuation);

    /**
     * update takes the whole profile and returns an id string, just as create does.
     */
    Object updatePersonalIdentityProfile(SdkDVSecurityPersonalIdentityProfile profile, Continuation<? super String> continuation);
}
