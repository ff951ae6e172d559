/*
 * Declares suspending medical-ID-profile calls. Single fetch and removal take sId, and the full
 * list resumes as an ArrayList.
 */
package personalprofile2;

import com.peltara.sdkdatavaultsecurity.models.SdkDVSecurityMedicalIdProfile;
import java.util.ArrayList;
import kotlin.coroutines.Continuation;

public interface MedicalIdProfileHandler {
    Object getMedicalIdProfile(String sId, Continuation<? super SdkDVSecurityMedicalIdProfile> continuation);

    Object getAllMedicalIdProfiles(Continuation<? super ArrayList<SdkDVSecurityMedicalIdProfile>> continuation);

    Object removeMedicalIdProfile(String sId, Continuation<? super Boolean> continuation);

    /**
     * Takes the number and provider name, then skippedValidation and monitoringGUID; it resumes
     * with a String, as update does.
     */
    Object addMedicalIdProfile(String mMedicalIdNumber, String mMedicalIdProviderName, boolean skippedValidation, String monitoringGUID, Continuation<? super String> continuation);

    Object updateMedicalIdProfile(SdkDVSecurityMedicalIdProfile sdkDVSecurityMedicalIdProfile, Continuation<? super String> continuation);
}
