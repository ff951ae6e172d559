package personalprofile2;

import com.peltara.sdkdatavaultsecurity.models.SdkDVSecurityNationalIdProfile;

import java.util.List;

import kotlin.coroutines.Continuation;

/**
 * This handler has no create or update. Unlike the others, getAll is typed as a List of profiles.
 */
public interface NationalIdProfileHandler {
    Object deleteNationalIdProfile(String id, Continuation<? super Boolean> continuation);

    Object getAllNationalIdProfiles(Continuation<? super List<? extends SdkDVSecurityNationalIdProfile>> continuation);

    Object getNationalIdProfile(String id, Continuation<? super SdkDVSecurityNationalIdProfile> continuation);
}
