/*
 * Suspending operations for importing web account credentials from external providers, reading and
 * saving web account profiles, scoring passwords and updating the password policy. Two methods,
 * toPasswordEntry and toPasswordEntryInfo, do not suspend and only convert between profile, entry
 * data and list item forms.
 */
package identity.data;

import android.net.Uri;

import com.peltara.sdkdatavaultsecurity.models.ImportProvider;
import com.peltara.sdkdatavaultsecurity.models.SdkDVSecurityWebAccountAndPasswordProfile;

import evrato.adapter.webaccount.AccountListItem;
import evrato.adapter.webaccount.FetchWebAccountResult;
import evrato.adapter.webaccount.ImportResult2;
import evrato.adapter.webaccount.PasswordScoreResult;
import evrato.adapter.webaccount.RemoveResult;
import evrato.adapter.webaccount.SaveResult;
import evrato.adapter.webaccount.SaveResult2;
import evrato.adapter.webaccount.WebAccountData;

import java.util.List;

import kotlin.coroutines.Continuation;

public interface ImportRepository {
    Object getProviderById(String id, Continuation<? super FetchWebAccountResult> continuation);

    /**
     * Completes with a RemoveResult, unlike getProviderById, which yields a FetchWebAccountResult.
     */
    Object getProviderByName(String id, Continuation<? super RemoveResult> continuation);

    /**
     * Needs the provider code, the source Uri, the file format and a password, and completes with
     * an ImportResult2.
     */
    Object importFromProvider(ImportProvider.ProviderCode providerCode, Uri uri, ImportProvider.FormatType formatType, String password,
            Continuation<? super ImportResult2> continuation);

    Object getImportProviders(Continuation<? super List<? extends ImportProvider>> continuation);

    /**
     * Takes a size plus four unnamed flags whose order is fixed only by position.
     */
    Object updatePasswordPolicy(int size, boolean first, boolean second, boolean third, boolean fourth, Continuation<? super SaveResult> continuation);

    Object saveWebAccountProfile(WebAccountData data, Continuation<? super SaveResult2> continuation);

    /**
     * Synchronous, returning the mapped WebAccountData directly instead of through a continuation.
     */
    WebAccountData toPasswordEntry(SdkDVSecurityWebAccountAndPasswordProfile profile);

    Object getPasswordScore(String password, Continuation<? super PasswordScoreResult> continuation);

    Object getWebAccountProfiles(Continuation<? super List<? extends SdkDVSecurityWebAccountAndPasswordProfile>> continuation);

    AccountListItem toPasswordEntryInfo(WebAccountData data);
}
