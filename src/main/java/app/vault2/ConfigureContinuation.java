/*
 * Continuation for VaultActivationManager.configure, with L$0 and L$1 as slots for an object and a
 * PasswordManagerSDKSettings; resuming records the value in result, sets label's sign bit and
 * calls configure again with null, false, null and this object.
 */
package app.vault2;

import com.elrilio.sdk.webview.PasswordManagerSDKSettings;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ConfigureContinuation extends ContinuationImpl {
    public Object L$0;
    public PasswordManagerSDKSettings L$1;
    public Object result;
    public int label;

    public ConfigureContinuation() {
        super(null);
        throw null;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return VaultActivationManager.configure(null, false, null, this);
    }

    public ConfigureContinuation(Continuation continuation) {
        super(continuation);
    }
}
