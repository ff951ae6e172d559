package app.vault2

import auth2.SessionState
import com.elrilio.sdk.interfaces.IPasswordManagerSDK
import kotlin.jvm.internal.Ref

/**
 * Loads the Account document for the session's token, without deep decryption.
 */
suspend fun IPasswordManagerSDK.loadAccountDocument(
    session: Ref.ObjectRef<SessionState>
): Any? {
    // session.element is read when this is called, so the token used is whichever session the ref
    // holds then.
    return accountService.get(session.element.token, false)
}
