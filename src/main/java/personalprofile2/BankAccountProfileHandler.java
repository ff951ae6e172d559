package personalprofile2;

import com.peltara.sdkdatavaultsecurity.models.SdkDVSecurityBankAccountProfile;

import java.io.Serializable;

import kotlin.coroutines.Continuation;

/**
 * create takes the bank name and both numbers and returns an id. delete returns a Boolean and get
 * returns the profile.
 */
public interface BankAccountProfileHandler {
    Object createBankAccountProfile(String bankName, String accountNumber, String routingNumber, Continuation<? super String> continuation);

    Object deleteBankAccountProfile(String id, Continuation<? super Boolean> continuation);

    Object getBankAccountProfile(String id, Continuation<? super SdkDVSecurityBankAccountProfile> continuation);

    /**
     * The return type is Serializable and the continuation is raw, so the element type is only
     * known by cast.
     */
    Serializable getAllBankAccountProfiles(Continuation continuation);

    Object updateBankAccountProfile(SdkDVSecurityBankAccountProfile profile, Continuation<? super String> continuation);
}
