/*
 * Carries the suspended state of isVaultUnlocked on AssetsMigrationManagerImpl. When resumed,
 * invokeSuspend keeps the incoming value in result, sets the top bit of label and re-enters the
 * static isVaultUnlocked, passing the owning manager and itself as the continuation.
 */
package app.pelnolio;

import kotlin.coroutines.Continuation;

@qq0.e_2(c = "com.att.mobilesecurity.ui.my_identity.pelnolio.IDAssetsMigrationManagerImpl", f = "IdProToPelnoLioManager.kt", l = 309, m = "isVaultUnlocked")
public final class IsVaultUnlockedContinuation extends qq0.c_2 {
    public int label;
    public Object result;
    public final AssetsMigrationManagerImpl this$0;

    public IsVaultUnlockedContinuation(AssetsMigrationManagerImpl assetsMigrationManagerImpl, Continuation<? super IsVaultUnlockedContinuation> continuation) {
        super((Continuation) continuation);
        this.this$0 = assetsMigrationManagerImpl;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return AssetsMigrationManagerImpl.isVaultUnlocked(this.this$0, this);
    }
}
