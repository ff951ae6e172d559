package app.vault2

import auth2.SessionState
import com.elrilio.sdk.interfaces.IPasswordManagerSDK
import com.elrilio.sdk.interfaces.services.IDocumentWithoutDeepDecrypt
import com.elrilio.shared.models.document.Email

/**
 * Suspend lambda that fetches the [Email] document for the session's token.
 */
class EmailDecryptLambda(
    private val decrypt: IDocumentWithoutDeepDecrypt<Email>,
    private val session: SessionState,
) : suspend (IPasswordManagerSDK) -> Email? {
    /**
     * The session token is read on every call, not captured at construction; null passes through
     * from get.
     */
    override suspend operator fun invoke(sdk: IPasswordManagerSDK): Email? =
        decrypt.get(session.token)
}
