package personalprofile2;

import com.peltara.sdkdatavaultsecurity.models.SdkDVSecurityPersonalDocumentType;

import app.vault.api.SsnCallback;

import java.util.Date;
import java.util.EnumSet;

import app.vault.api.AddressCallback;
import app.vault.api.CreditCardCallback;
import app.vault.api.DriverLicenseCallback;
import app.vault.api.PassportCallback;

import payment.documents.BankAccountCallback;
import payment.documents.CredentialsCallback;

import vaultcallbacks.EmailAddressCallback;
import app.vault3.EmailCallback;
import vaultcallbacks.MedicalIdCallback;
import vaultcallbacks.UserAccountCallback;

import vaultdocs.DocumentDeleteCallback;
import vaultdocs.DocumentFetchCallback;
import vaultdocs.DocumentTypesCallback;

/**
 * Unlike the profile handlers, this interface reports through typed callbacks rather than
 * continuations. Each call passes its outcome to the callback given last.
 */
public interface PersonalDocumentHandler {
    /**
     * Delete and fetch need both the document type and the id. The id alone does not name a
     * document.
     */
    void deleteDocument(SdkDVSecurityPersonalDocumentType documentType, String documentId, DocumentDeleteCallback callback);

    void fetchDocument(SdkDVSecurityPersonalDocumentType documentType, String documentId, DocumentFetchCallback callback);

    void saveAddress(String id, String name, String value, boolean monitored, String nickname, AddressCallback callback);

    void saveBankAccount(String id, String bankName, String accountNumber, String routingNumber, BankAccountCallback callback);

    /**
     * A card is saved from its number alone. No holder, expiry or code is passed.
     */
    void saveCreditCard(String id, String cardNumber, CreditCardCallback callback);

    void saveCredentials(String id, String name, String value, String detail, String category, String region, String code, String nickname, CredentialsCallback callback);

    /**
     * expirationDate is a java.util.Date, while region and country stay as plain strings.
     */
    void saveDriverLicense(String id, String number, String region, Date expirationDate, String country, boolean monitored, String nickname, DriverLicenseCallback callback);

    void saveEmail(String id, String email, String nickname, EmailCallback callback);

    void saveEmailAddress(String id, String name, String value, String detail, boolean monitored, String nickname, EmailAddressCallback callback);

    void saveMedicalId(String id, String name, String value, String detail, String category, String region, String code, String nickname, MedicalIdCallback callback);

    /**
     * Both dates are java.util.Date. issueDate comes before expirationDate, and swapping them
     * still compiles.
     */
    void savePassport(String id, String number, Date issueDate, Date expirationDate, String country, boolean monitored, String nickname, PassportCallback callback);

    /**
     * country and date come after nickname here, unlike the other savers. Callers must keep this
     * order.
     */
    void saveSsn(String id, String name, String value, String detail, boolean monitored, String nickname, String country, Date date, SsnCallback callback);

    void saveUserAccount(String id, String username, boolean monitored, String nickname, UserAccountCallback callback);

    /**
     * This takes the whole set of enabled types at once rather than one type per call.
     */
    void setDocumentTypes(EnumSet<SdkDVSecurityPersonalDocumentType> documentTypes, DocumentTypesCallback callback);
}
