/*
 * Receives remote config update callbacks for a RemoteConfigManager2. Errors are only written to
 * the owner's logger. An update first logs the changed keys, then asks the source to activate its
 * values and attaches a listener built from the owner.
 */
package app.config3;

import com.google.firebase.messaging.e0_2;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigException;

import remoteconfig.ConfigUpdate;
import remoteconfig.ConfigUpdateCallback;
import remoteconfig.RemoteConfigSource;

public final class ConfigUpdateListener implements ConfigUpdateCallback {
    public final RemoteConfigManager2 owner;
    public final RemoteConfigSource updates;

    public ConfigUpdateListener(RemoteConfigManager2 owner, RemoteConfigSource updates) {
        this.owner = owner;
        this.updates = updates;

    }

    @Override
    public final void onError(FirebaseRemoteConfigException e) {
        this.owner.logger.info("Config update error with code >>> " + e.b, e);
    }

    @Override
    public final void onUpdate(ConfigUpdate remoteConfigUpdate) {
        this.owner.logger.info("Firebase updated keys >>> " + remoteConfigUpdate.updatedKeys);
        // Activation is requested only after the keys are logged, and follow-up work is attached
        // to the result of activate() rather than run here.
        this.updates.activate().addListener(new e0_2(this.owner, 1));
    }

}
