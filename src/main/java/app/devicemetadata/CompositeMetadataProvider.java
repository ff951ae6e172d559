/*
 * Combines a set of DeviceMetadataProvider instances into one provider. collect turns the set into
 * an Observable stream, maps each provider and flattens the results through two helper functions.
 * getData merges the map of each provider into one EnumMap and rejects any key that two providers
 * both supply.
 */
package app.devicemetadata;

import androidx.compose.foundation.pager.f0_2;

import app.state.ValueMapper;

import java.util.EnumMap;
import java.util.Map;
import java.util.Set;

import rx.Observable;

public final class CompositeMetadataProvider implements DeviceMetadataProvider {
    public final Set<DeviceMetadataProvider> providers;

    public CompositeMetadataProvider(Set<DeviceMetadataProvider> deviceMetadataProviders) {
        this.providers = deviceMetadataProviders;
    }

    @Override // app.devicemetadata.DeviceMetadataProvider
    public final Observable<Void> collect() {
        return Observable.from(this.providers).map(new f0_2(8)).flatMap(new ValueMapper(13));
    }

    @Override // app.devicemetadata.DeviceMetadataProvider
    public final EnumMap<MetadataKey, Object> getData() {
        // Providers are read in the Set's iteration order. The exception is thrown as soon as a
        // key appears a second time, so the caller gets either the full merged map or no map at
        // all.
        EnumMap<MetadataKey, Object> data = new EnumMap<>(MetadataKey.class);
        for (DeviceMetadataProvider provider : this.providers) {
            for (Map.Entry<MetadataKey, Object> entry : provider.getData().entrySet()) {
                if (data.containsKey(entry.getKey())) {
                    throw new IllegalStateException("Multiple DeviceMetadataProvider's provide value for key: " + entry.getKey());
                }
                data.put(entry.getKey(), entry.getValue());
            }
        }
        return data;
    }
}
