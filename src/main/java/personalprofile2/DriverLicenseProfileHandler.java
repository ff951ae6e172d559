package personalprofile2;

import com.peltara.sdkdatavaultsecurity.models.SdkDVSecurityDriverLicenseProfile;

import java.io.Serializable;
import java.util.Date;

import kotlin.coroutines.Continuation;

public interface DriverLicenseProfileHandler {
    /**
     * expirationDate is a Date, and monitored and nickname are given separately from the license
     * fields.
     */
    Object createDriverLicenseProfile(String number, String region, String country, Date expirationDate, boolean monitored, String nickname, Continuation<? super String> continuation);

    Object deleteDriverLicenseProfile(String id, Continuation<? super Boolean> continuation);

    Object getDriverLicenseProfile(String id, Continuation<? super SdkDVSecurityDriverLicenseProfile> continuation);

    /**
     * Serializable with a raw continuation means the caller casts to the expected collection.
     */
    Serializable getAllDriverLicenseProfiles(Continuation continuation);

    /**
     * Unlike the other update methods, monitored and nickname are passed beside the profile, not
     * only inside it.
     */
    Object updateDriverLicenseProfile(SdkDVSecurityDriverLicenseProfile profile, boolean monitored, String nickname, Continuation<? super String> continuation);
}
