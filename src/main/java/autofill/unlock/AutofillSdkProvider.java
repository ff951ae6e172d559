/*
 * Holds one PasswordManagerAutoFillSDK instance for the whole application in a static field.
 * PasswordManagerSdkFactory.INSTANCE is passed as the Function1 to a SingletonHolder whose type
 * arguments pair the SDK with a Context.
 */
package autofill.unlock;

import android.content.Context;

import com.elrilio.shared.autofill.PasswordManagerAutoFillSDK;

import kotlin.jvm.functions.Function1;

import util.SingletonHolder;

public final class AutofillSdkProvider {
    /**
     * This object manages an instance PasswordManagerAutoFillSDK over the life of the application.
     */
    public static final AutofillSdkSingleton singleton = new AutofillSdkSingleton(PasswordManagerSdkFactory.INSTANCE);

    public static final class AutofillSdkSingleton extends SingletonHolder<PasswordManagerAutoFillSDK, Context> {
        /**
         * The function is handed straight to SingletonHolder unchanged.
         */
        public AutofillSdkSingleton(Function1 function) {
            super(function);
        }
    }
}
