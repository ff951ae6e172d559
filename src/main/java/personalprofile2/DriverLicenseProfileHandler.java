/*
 * Declares suspending driver-license-profile calls. Add and update both take skipValidation and
 * tags alongside the license data.
 */
package personalprofile2;

import java.util.Date;
import com.peltara.sdkdatavaultsecurity.models.SdkDVSecurityDriverLicenseProfile;
import java.util.ArrayList;
import kotlin.coroutines.Continuation;

public interface DriverLicenseProfileHandler {
    Object getDriverLicenseProfile(String documentId, Continuation<? super SdkDVSecurityDriverLicenseProfile> continuation);

    /**
     * Expiry is a java.util.Date rather than a string; the call resumes with a String.
     */
    Object addDriverLicenseProfile(String driverLicenseNumber, String countryCode, String state, Date dateOfExpiry, boolean skipValidation, String tags, Continuation<? super String> continuation);

    Object removeDriverLicenseProfile(String documentId, Continuation<? super Boolean> continuation);

    Object getAllDriverLicenseProfiles(Continuation<? super ArrayList<SdkDVSecurityDriverLicenseProfile>> continuation);

    /**
     * Update takes the same skipValidation and tags arguments as add, next to the whole profile
     * object.
     */
    Object updateDriverLicenseProfile(SdkDVSecurityDriverLicenseProfile driverLicenseProfile, boolean skipValidation, String tags, Continuation<? super String> continuation);
}
