/*
 * Reports the device GUID as its value, fetching the DeviceGuidStorage from the lazy holder on
 * every getValue() call.
 */
package app.di.providers;

import app.device2.ValueProvider;
import app.deviceguid.DeviceGuidStorage;
import lazyvalue.LazyValue;

public final class ServiceNameProvider implements ValueProvider {
   public final LazyValue storage;

   public ServiceNameProvider(LazyValue storage) {
      this.storage = storage;
   }

   @Override
   public final String getValue() {
      return ((DeviceGuidStorage)this.storage.get()).getDeviceGuid();
   }
}
