/*
 * Declares suspending bank-account-profile calls. Add and update resume with a String, remove with
 * a Boolean, and the full list with an ArrayList.
 */
package personalprofile2;

import com.peltara.sdkdatavaultsecurity.models.SdkDVSecurityBankAccountProfile;
import java.util.ArrayList;
import kotlin.coroutines.Continuation;

public interface BankAccountProfileHandler {
    Object addBankAccountProfile(String bankAccountNumber, String routingInfo, String title, Continuation<? super String> continuation);

    Object removeBankAccountProfile(String id, Continuation<? super Boolean> continuation);

    Object getAllBankAccountProfiles(Continuation<? super ArrayList<SdkDVSecurityBankAccountProfile>> continuation);

    /**
     * Takes a whole profile object, whereas add takes three separate strings.
     */
    Object updateBankAccountProfile(SdkDVSecurityBankAccountProfile profile, Continuation<? super String> continuation);

    Object getBankAccountProfile(String id, Continuation<? super SdkDVSecurityBankAccountProfile> continuation);
}
