/*
 * Continuation for startMigration on AssetsMigrationManagerImpl; besides result and label it has
 * fields for a manager and an Iterator. invokeSuspend saves the resumed value, sets the sign bit
 * of label and re-enters the static migrateItems with the owning manager, two null arguments and
 * itself as the continuation.
 */
package app.pelnolio;

import java.util.Iterator;

import kotlin.coroutines.Continuation;

@qq0.e_2(c = "com.att.mobilesecurity.ui.my_identity.pelnolio.IDAssetsMigrationManagerImpl", f = "IdProToPelnoLioManager.kt", l = {199,
        200, 201, 202, 203}, m = "startMigration")
public final class StartMigrationContinuation extends qq0.c_2 {
    public AssetsMigrationManagerImpl L$0;
    public Iterator L$1;
    public Object result;
    public int label;
    public final AssetsMigrationManagerImpl this$0;

    public StartMigrationContinuation(AssetsMigrationManagerImpl assetsMigrationManagerImpl, Continuation<? super StartMigrationContinuation> continuation) {
        super((Continuation) continuation);
        this.this$0 = assetsMigrationManagerImpl;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return AssetsMigrationManagerImpl.migrateItems(this.this$0, null, null, this);
    }
}
