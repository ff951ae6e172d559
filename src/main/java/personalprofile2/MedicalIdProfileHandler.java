package personalprofile2;

import com.peltara.sdkdatavaultsecurity.models.SdkDVSecurityMedicalIdProfile;

import java.io.Serializable;

import kotlin.coroutines.Continuation;

/**
 * create takes a provider and member id plus monitored and nickname. It returns the new id as a
 * String.
 */
public interface MedicalIdProfileHandler {
    Object createMedicalIdProfile(String provider, String memberId, boolean monitored, String nickname, Continuation<? super String> continuation);

    Object deleteMedicalIdProfile(String id, Continuation<? super Boolean> continuation);

    Object getMedicalIdProfile(String id, Continuation<? super SdkDVSecurityMedicalIdProfile> continuation);

    /**
     * The result type is Serializable with an untyped continuation, so callers cast.
     */
    Serializable getAllMedicalIdProfiles(Continuation continuation);

    Object updateMedicalIdProfile(SdkDVSecurityMedicalIdProfile profile, Continuation<? super String> continuation);
}
