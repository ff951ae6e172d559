/*
 * Creates a new PasswordManagerAutoFillSDK for the given context on every invocation, exposed as a
 * plain function object.
 */
package autofill.unlock

import android.content.Context
import com.elrilio.shared.autofill.PasswordManagerAutoFillSDK

object PasswordManagerSdkFactory : Function1<Context, PasswordManagerAutoFillSDK> {
    override fun invoke(p0: Context): PasswordManagerAutoFillSDK {
        return PasswordManagerAutoFillSDK(p0)
    }
}
