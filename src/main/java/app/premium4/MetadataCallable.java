/*
 * Produces a single-value observable whose source depends on type. Type 0 returns
 * AccountStateManager's current settings. Any other type returns the data map from
 * DeviceMetadataManager's store. The target passed to the constructor must match the chosen type,
 * or the cast throws ClassCastException.
 */
package app.premium4;

import com.peltara.plugin.devicemetadata.internal.DeviceMetadataManager;

import account2.AccountSettings;

import app.init2.Callback;
import app.rx.functions.ResultCallable;

import java.util.EnumMap;

import rx.internal.util.ScalarSynchronousObservable;

public final class MetadataCallable implements ResultCallable {
    public final Callback target;
    public final int type;

    public MetadataCallable(Callback callback, int type) {
        this.type = type;
        this.target = callback;
    }

    @Override
    public Object call() {
        switch (this.type) {
            case 0: {
                AccountSettings metadata = ((AccountStateManager) this.target).getSettings();
                return ScalarSynchronousObservable.create(metadata);
            }
            default: {
                EnumMap deviceMetadata = ((DeviceMetadataManager) this.target).store.getData();
                return ScalarSynchronousObservable.create(deviceMetadata);
            }
        }
    }
}
