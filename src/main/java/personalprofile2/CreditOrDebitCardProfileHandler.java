package personalprofile2;

import com.peltara.sdkdatavaultsecurity.models.SdkDVSecurityCreditOrDebitCardProfile;

import java.io.Serializable;

import kotlin.coroutines.Continuation;

/**
 * create takes seven card fields in a fixed order and returns an id. update takes a whole profile
 * instead.
 */
public interface CreditOrDebitCardProfileHandler {
    Object createCreditOrDebitCardProfile(String cardholderName, String cardNumber, String expirationMonth, String expirationYear, String securityCode, String issuer, String nickname, Continuation<? super String> continuation);

    Object deleteCreditOrDebitCardProfile(String id, Continuation<? super Boolean> continuation);

    Object getCreditOrDebitCardProfile(String id, Continuation<? super SdkDVSecurityCreditOrDebitCardProfile> continuation);

    /**
     * The element type is not in the signature. The Serializable result and raw continuation need
     * a cast at the call site.
     */
    Serializable getAllCreditOrDebitCardProfiles(Continuation continuation);

    Object updateCreditOrDebitCardProfile(SdkDVSecurityCreditOrDebitCardProfile profile, Continuation<? super String> continuation);
}
