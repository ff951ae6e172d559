/*
 * Declares suspending card-profile calls in continuation form. Each returns Object: either the
 * value for the continuation or the suspension marker.
 */
package personalprofile2;

import java.util.List;
import com.peltara.sdkdatavaultsecurity.models.SdkDVSecurityCreditOrDebitCardProfile;
import kotlin.coroutines.Continuation;

public interface CreditOrDebitCardProfileHandler {
    Object getCreditOrDebitCardProfile(String id, Continuation<? super SdkDVSecurityCreditOrDebitCardProfile> continuation);

    /**
     * All card fields go in as strings, including expiry month and year; the call resumes with a
     * String.
     */
    Object addCreditOrDebitCardProfile(String cardHolderName, String cardNumber, String securityCode, String expiryMonth, String expiryYear, String pinCode, String cardProviderName, Continuation<? super String> continuation);

    Object getAllCreditOrDebitCardProfiles(Continuation<? super List<SdkDVSecurityCreditOrDebitCardProfile>> continuation);

    /**
     * Removal is keyed by documentId and resumes with a Boolean.
     */
    Object removeCreditOrDebitCardProfile(String documentId, Continuation<? super Boolean> continuation);

    Object updateCreditOrDebitCardProfile(SdkDVSecurityCreditOrDebitCardProfile profile, Continuation<? super String> continuation);
}
