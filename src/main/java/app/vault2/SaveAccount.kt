package app.vault2

import app.mapping.toAccount
import auth2.SessionState
import com.elrilio.sdk.interfaces.IPasswordManagerSDK
import com.elrilio.sdk.interfaces.services.IDocumentWithDeepDecrypt
import com.elrilio.shared.models.document.Account

/**
 * Creates an `Account` document from the account data held by the
 * session state.
 */
internal class SaveAccount(
    private val decrypt: IDocumentWithDeepDecrypt<Account>,
    private val session: SessionState,
) {
    /**
     * The session must be SessionState.AccountData, or the cast throws ClassCastException before
     * create runs.
     */
    suspend operator fun invoke(sdk: IPasswordManagerSDK): Result<*> =
        decrypt.create(toAccount(session as SessionState.AccountData))
}
