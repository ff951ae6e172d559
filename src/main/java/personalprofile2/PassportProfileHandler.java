package personalprofile2;

import com.peltara.sdkdatavaultsecurity.models.SdkDVSecurityPassportProfile;

import java.io.Serializable;
import java.util.Date;

import kotlin.coroutines.Continuation;

/**
 * Both dates are Date values, with issueDate first. create returns the new id as a String.
 */
public interface PassportProfileHandler {
    Object createPassportProfile(String number, String country, Date issueDate, Date expirationDate, boolean monitored, String nickname, Continuation<? super String> continuation);

    Object deletePassportProfile(String id, Continuation<? super Boolean> continuation);

    Object getPassportProfile(String id, Continuation<? super SdkDVSecurityPassportProfile> continuation);

    /**
     * This returns Serializable with a raw continuation, so the list element type must be cast.
     */
    Serializable getAllPassportProfiles(Continuation continuation);

    Object updatePassportProfile(SdkDVSecurityPassportProfile profile, Continuation<? super String> continuation);
}
