package personalprofile2;

import com.peltara.sdkdatavaultsecurity.models.SdkDVSecuritySsnProfile;

import java.io.Serializable;

import kotlin.coroutines.Continuation;

/**
 * create needs only the ssn string and returns an id. update takes a whole profile.
 */
public interface SsnProfileHandler {
    Object createSsnProfile(String ssn, Continuation<? super String> continuation);

    Object deleteSsnProfile(String id, Continuation<? super Boolean> continuation);

    Object getSsnProfile(String id, Continuation<? super SdkDVSecuritySsnProfile> continuation);

    /**
     * This is untyped like the other getAll methods, so a cast is needed at the call site.
     */
    Serializable getAllSsnProfiles(Continuation continuation);

    Object updateSsnProfile(SdkDVSecuritySsnProfile profile, Continuation<? super String> continuation);
}
