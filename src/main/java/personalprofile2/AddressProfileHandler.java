package personalprofile2;

import com.peltara.sdkdatavaultsecurity.models.SdkDVSecurityAddressProfile;

import java.io.Serializable;

import kotlin.coroutines.Continuation;

/**
 * Each call takes a continuation last. create returns an id string, delete a Boolean, and get the
 * profile.
 */
public interface AddressProfileHandler {
    Object createAddressProfile(String name, String line1, String line2, String city, String region, String postalCode, String country, Continuation<? super String> continuation);

    Object deleteAddressProfile(String id, Continuation<? super Boolean> continuation);

    Object getAddressProfile(String id, Continuation<? super SdkDVSecurityAddressProfile> continuation);

    /**
     * The declared type is Serializable with a raw continuation, so the list type is not checked.
     * Callers must cast.
     */
    Serializable getAllAddressProfiles(Continuation continuation);

    Object updateAddressProfile(SdkDVSecurityAddressProfile profile, Continuation<? super String> continuation);
}
