package identity.data;

import android.net.Uri;

import com.peltara.sdkdatavaultsecurity.models.ImportProvider;
import com.peltara.sdkdatavaultsecurity.models.SdkDVSecurityWebAccountAndPasswordProfile;

import evrato.adapter.webaccount.AccountListItem;
import evrato.adapter.webaccount.FetchWebAccountResult;
import evrato.adapter.webaccount.GeneratedPasswordResult;
import evrato.adapter.webaccount.ImportResult;
import evrato.adapter.webaccount.PasswordScoreResult;
import evrato.adapter.webaccount.RemoveResult;
import evrato.adapter.webaccount.SaveResult;
import evrato.adapter.webaccount.WebAccountData;

import java.util.List;

import kotlin.coroutines.Continuation;

/**
 * Web account import, storage and password helpers. Methods taking a continuation suspend; the two
 * mapping methods return directly.
 */
public interface ImportRepository {
    Object fetchWebAccount(String id, Continuation<? super FetchWebAccountResult> continuation);

    Object removeWebAccount(String id, Continuation<? super RemoveResult> continuation);

    Object importAccounts(ImportProvider.ProviderCode providerCode, Uri uri, ImportProvider.FormatType formatType, String password,
            Continuation<? super ImportResult> continuation);

    Object getImportProviders(Continuation<? super List<? extends ImportProvider>> continuation);

    /**
     * The four flags are passed through as given; their meaning belongs to the implementer.
     */
    Object generatePassword(int size, boolean first, boolean second, boolean third, boolean fourth, Continuation<? super GeneratedPasswordResult> continuation);

    Object saveWebAccount(WebAccountData data, Continuation<? super SaveResult> continuation);

    /**
     * Plain conversion with no continuation, so it must not block on storage.
     */
    WebAccountData toWebAccountData(SdkDVSecurityWebAccountAndPasswordProfile profile);

    Object getPasswordScore(String password, Continuation<? super PasswordScoreResult> continuation);

    /**
     * Result list is wildcard-typed, so callers may only read profiles from it, not add them.
     */
    Object getWebAccounts(Continuation<? super List<? extends SdkDVSecurityWebAccountAndPasswordProfile>> continuation);

    AccountListItem toListItem(WebAccountData data);
}
