/*
 * Suspension state for DeviceScanPresenterImpl.loadIdAndPasswordAccounts: it holds the presenter,
 * the last resumed result and a label, and on resume calls back into that static method with
 * itself.
 */
package app.scan6;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

@DebugMetadata(c = "com.att.mobilesecurity.ui.my_device.device_scan.DeviceScanPresenterImpl", f = "DeviceScanPresenter.kt", l = {741,
        744}, m = "loadIdAndPasswordAccounts")
public final class LoadIdAndPasswordAccountsContinuation extends ContinuationImpl {
    public DeviceScanPresenterImpl presenter;
    public Object result;
    // Low bits record the resume point; invokeSuspend sets only the sign bit, so label 1 becomes
    // 0x80000001 and the low bits stay unchanged.
    public int label;
    public final DeviceScanPresenterImpl outerPresenter;

    public LoadIdAndPasswordAccountsContinuation(DeviceScanPresenterImpl
                                                         deviceScanPresenter, Continuation<? super LoadIdAndPasswordAccountsContinuation> continuation) {
        super((Continuation) continuation);
        this.outerPresenter = deviceScanPresenter;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // Stored before re-entry so the resumed method can read the value from this continuation.
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return DeviceScanPresenterImpl.loadIdAndPasswordAccounts(this.outerPresenter, this);
    }
}
