/*
 * WebView ValueCallback that casts each received value to String and hands it to
 * NativeCallbackResolver$rejectPromiseCallbacks$1$1$1.runInvokeSuspendNoOp.
 */
package com.elrilio.sdk.webview;

import android.webkit.ValueCallback;

public final class RejectPromiseCallback implements ValueCallback {
    @Override
    public final void onReceiveValue(Object obj) {
        NativeCallbackResolver$rejectPromiseCallbacks$1$1$1.runInvokeSuspendNoOp((String) obj);
    }
}
