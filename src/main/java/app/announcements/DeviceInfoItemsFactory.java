/*
 * Dagger factory returning a new DeviceInfoItems on every get call, through one shared INSTANCE.
 */
package app.announcements;

public final class DeviceInfoItemsFactory implements dagger.internal.Factory {
    public static final DeviceInfoItemsFactory INSTANCE = new DeviceInfoItemsFactory();

    @Override
    public final Object get() {
        return new DeviceInfoItems();
    }
}
