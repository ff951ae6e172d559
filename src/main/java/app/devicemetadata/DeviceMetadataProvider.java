/*
 * Contract for one metadata source: an Observable collection step plus a keyed snapshot of its
 * values.
 */
package app.devicemetadata;

import java.util.EnumMap;

import rx.Observable;

public interface DeviceMetadataProvider {
    Observable<Void> collect();

    EnumMap<MetadataKey, Object> getData();
}
