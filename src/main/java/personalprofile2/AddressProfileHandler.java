/*
 * Declares suspending address-profile calls in Java form. Each call takes a Continuation and
 * returns Object, which is either the result or the coroutine suspension marker.
 */
package personalprofile2;

import java.util.List;
import com.peltara.sdkdatavaultsecurity.models.SdkDVSecurityAddressProfile;
import kotlin.coroutines.Continuation;

public interface AddressProfileHandler {
    Object getAddressProfile(String id, Continuation<? super SdkDVSecurityAddressProfile> continuation);

    Object updateAddressProfile(SdkDVSecurityAddressProfile addressProfile, Continuation<? super String> continuation);

    Object getAllAddressProfiles(Continuation<? super List<SdkDVSecurityAddressProfile>> continuation);

    /**
     * Seven separate address fields go in, and the call resumes with a String; remove, by
     * contrast, resumes with a Boolean.
     */
    Object addAddressProfile(String addressLine1, String addressLine2, String city, String state, String country, String postalCode, String label, Continuation<? super String> continuation);

    Object removeAddressProfile(String id, Continuation<? super Boolean> continuation);
}
