/*
 * Runnable whose run() only delegates to static NativeCallbackResolver.runNativeCommandNoOp().
 */
package com.elrilio.sdk.webview;

public final class CallbackResolverTask implements Runnable {
    @Override
    public final void run() {
        NativeCallbackResolver.runNativeCommandNoOp();
    }
}
