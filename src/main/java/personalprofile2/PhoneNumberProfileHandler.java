package personalprofile2;

import com.peltara.sdkdatavaultsecurity.models.SdkDVSecurityPhoneNumberProfile;

import java.io.Serializable;

import kotlin.coroutines.Continuation;

/**
 * countryCode and number are separate strings. label, monitored and nickname follow in that order.
 */
public interface PhoneNumberProfileHandler {
    Object createPhoneNumberProfile(String countryCode, String number, String label, boolean monitored, String nickname, Continuation<? super String> continuation);

    Object deletePhoneNumberProfile(String id, Continuation<? super Boolean> continuation);

    Object getPhoneNumberProfile(String id, Continuation<? super SdkDVSecurityPhoneNumberProfile> continuation);

    /**
     * This returns Serializable rather than a typed list, so callers must cast the result.
     */
    Serializable getAllPhoneNumberProfiles(Continuation continuation);

    Object updatePhoneNumberProfile(SdkDVSecurityPhoneNumberProfile profile, Continuation<? super String> continuation);
}
