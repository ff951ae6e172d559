/*
 * Builds a BankAccount from the six fields of the session's bank account data and creates it
 * through the document service, returning the create Result.
 */
package app.vault2

import auth2.SessionState
import com.elrilio.sdk.interfaces.IPasswordManagerSDK
import com.elrilio.sdk.interfaces.services.IDocumentWithoutDeepDecrypt
import com.elrilio.shared.models.document.BankAccount

/**
 * Creates a `BankAccount` document from the bank account data held by
 * the session state.
 */
internal class SaveBankAccount(
    private val decrypt: IDocumentWithoutDeepDecrypt<BankAccount>,
    private val session: SessionState,
) {
    suspend operator fun invoke(sdk: IPasswordManagerSDK): Result<*> {
        // The cast throws ClassCastException for any other SessionState subtype, and that escapes
        // invoke rather than becoming a failed Result.
        val data = session as SessionState.BankAccountData
        return decrypt.create(
            BankAccount(
                data.clientId,
                data.deviceId,
                data.clientVersionId,
                data.token,
                data.scope,
                data.client
            )
        )
    }
}
