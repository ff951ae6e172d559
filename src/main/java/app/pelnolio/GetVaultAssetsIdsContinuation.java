/*
 * Holds the suspended state of the getVaultAssetsIds step on AssetsMigrationManagerImpl.
 * invokeSuspend stores the resumed value in result, sets the sign bit of label, and calls the
 * static collectMonitoredGuids with the owning manager and this object, so that call receives this
 * continuation with its marked label.
 */
package app.pelnolio;

import kotlin.coroutines.Continuation;

@qq0.e_2(c = "com.att.mobilesecurity.ui.my_identity.pelnolio.IDAssetsMigrationManagerImpl", f = "IdProToPelnoLioManager.kt", l = 152, m = "getVaultAssetsIds")
public final class GetVaultAssetsIdsContinuation extends qq0.c_2 {
    public int label;
    public Object result;
    public final AssetsMigrationManagerImpl this$0;

    public GetVaultAssetsIdsContinuation(AssetsMigrationManagerImpl assetsMigrationManagerImpl, Continuation<? super GetVaultAssetsIdsContinuation> continuation) {
        super((Continuation) continuation);
        this.this$0 = assetsMigrationManagerImpl;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return AssetsMigrationManagerImpl.collectMonitoredGuids(this.this$0, this);
    }
}
