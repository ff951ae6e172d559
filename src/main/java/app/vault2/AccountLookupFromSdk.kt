/*
 * Fetches an Account through the SDK's account service, using the token of whichever SessionState
 * the Ref holds at call time, with false as get's second argument.
 */
package app.vault2

import auth2.SessionState
import com.elrilio.sdk.interfaces.IPasswordManagerSDK
import kotlin.jvm.internal.Ref

suspend fun AccountLookupFromSdk(sdk: IPasswordManagerSDK, session: Ref.ObjectRef<SessionState>): Any? {
    return sdk.accountService.get(session.element.token, false)
}
