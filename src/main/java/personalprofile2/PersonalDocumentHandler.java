/*
 * Declares the callback-based entry points to the personal-document vault. There is one
 * add-or-update call per document kind, plus three calls that pick the kind through
 * SdkDVSecurityPersonalDocumentType. Unlike the per-kind profile handlers, no call here takes a
 * Continuation; each method's last parameter is its own typed callback.
 */
package personalprofile2;

import com.peltara.sdkdatavaultsecurity.models.SdkDVSecurityPersonalDocumentType;

import java.util.Date;
import java.util.EnumSet;

import app.vault.callbacks.AddOrUpdateAddressCallback;
import app.vault.callbacks.AddOrUpdateBankAccountCallback;
import app.vault.callbacks.AddOrUpdateCreditOrDebitCardCallback;
import app.vault.callbacks.AddOrUpdateDriverLicenseNumberCallback;
import app.vault.callbacks.AddOrUpdateEmailAddressCallback;
import app.vault.callbacks.AddOrUpdateMedicalIdCallback;
import app.vault.callbacks.AddOrUpdatePassportNumberCallback;
import app.vault.callbacks.AddOrUpdatePersonalIdentityCallback;
import app.vault.callbacks.AddOrUpdatePhoneNumberCallback;
import app.vault.callbacks.AddOrUpdateSsnCallback;
import app.vault.callbacks.AddOrUpdateWebAccountAndPasswordCallback;
import app.vault.callbacks.DocumentDetailCallback;
import app.vault.callbacks.DocumentsByTypeCallback;
import app.vault.callbacks.RemoveDocumentCallback;

/**
 * The vault's personal documents. A null or empty document id adds a new document; any other id
 * updates that document. Every call returns at once and reports through its callback.
 */
public interface PersonalDocumentHandler {
    /**
     * After the document id come seven address fields, in the same order as
     * AddressProfileHandler.addAddressProfile.
     */
    void addOrUpdateAddress(String documentId, String addressLine1, String addressLine2, String city, String state, String country, String postalCode, String label, AddOrUpdateAddressCallback callback);

    /**
     * Takes account number, routing info and a label; the suspending add counterpart calls its
     * third string title instead.
     */
    void addOrUpdateBankAccount(String documentId, String accountNumber, String routingInfo, String label, AddOrUpdateBankAccountCallback callback);

    /**
     * Card fields follow the order of CreditOrDebitCardProfileHandler.addCreditOrDebitCardProfile,
     * except that the trailing string here is label rather than a provider name.
     */
    void addOrUpdateCreditOrDebitCard(String documentId, String cardHolderName, String cardNumber, String securityCode, String expiryMonth, String expiryYear, String pin, String label, AddOrUpdateCreditOrDebitCardCallback callback);

    /**
     * Takes a holder name and a state code, which the suspending add counterpart does not, plus a
     * Date for expiry.
     */
    void addOrUpdateDriverLicenseNumber(String documentId, String stateCode, String licenseHolderName, String licenseNumber, Date expiryDate, boolean isDefault, String label, AddOrUpdateDriverLicenseNumberCallback callback);

    void addOrUpdateEmailAddress(String documentId, String emailAddress, boolean isDefault, String displayName, AddOrUpdateEmailAddressCallback callback);

    void addOrUpdateMedicalId(String documentId, String medicalRecordNumber, String medicalRecordType, boolean isPrimary, String country, AddOrUpdateMedicalIdCallback callback);

    void addOrUpdatePassportNumber(String documentId, String firstName, String lastName, Date issueDate, Date expiryDate, boolean isPrimary, String country, AddOrUpdatePassportNumberCallback callback);

    void addOrUpdatePersonalIdentity(String documentId, String firstName, String lastName, AddOrUpdatePersonalIdentityCallback callback);

    void addOrUpdatePhoneNumber(String documentId, String phoneNumber, String countryCode, String label, boolean isPrimary, String note, AddOrUpdatePhoneNumberCallback callback);

    void addOrUpdateSsn(String documentId, String ssn, AddOrUpdateSsnCallback callback);

    /**
     * This is the only add-or-update call that takes an updatedAt Date, and the only one with
     * skipValidation and tags.
     */
    void addOrUpdateWebAccountAndPassword(String documentId, String username, String password, String website, String notes, boolean skipValidation, String tags, Date updatedAt, AddOrUpdateWebAccountAndPasswordCallback callback);

    /**
     * Because it takes an EnumSet, one call can ask for several document kinds at once.
     */
    void getPersonalDocuments(EnumSet<SdkDVSecurityPersonalDocumentType> documentTypes, DocumentsByTypeCallback callback);

    /**
     * Detail and removal both take the document kind together with the id, unlike the
     * add-or-update calls, where the method itself fixes the kind.
     */
    void getPersonalDocumentDetail(SdkDVSecurityPersonalDocumentType documentType, String documentId, DocumentDetailCallback callback);

    void removePersonalDocument(SdkDVSecurityPersonalDocumentType documentType, String documentId, RemoveDocumentCallback callback);
}
