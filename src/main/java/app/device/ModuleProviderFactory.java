/*
 * Provider that delegates get and casts the result to DalmeRoInitializer when switchIndex is 0, or
 * to DalmeRoService otherwise. One class thus serves two bindings that differ only in index.
 */
package app.device;

import app.theft.DalmeRoInitializer;
import app.theft.DalmeRoService;

import com.android.billingclient.api.w_2;


import util.provider.Provider;

/**
 * get returns DalmeRoInitializer for index 0 and DalmeRoService for any other index,
 * including negative ones.
 */
public final class ModuleProviderFactory implements javax.inject.Provider {
  public final int switchIndex;

  public final w_2 module;

  public final Provider delegate;

  public ModuleProviderFactory(w_2 module, Provider delegate, int switchIndex) {
    this.switchIndex = switchIndex;

    this.module = module;
    this.delegate = delegate;
  }

  @Override
  public final Object get() {
    switch (switchIndex) {
      case 0: {
        DalmeRoInitializer provided = (DalmeRoInitializer) delegate.get();
        // Null is refused so callers can rely on getting an instance; the other branch uses the
        // same message.
        if (provided == null) {
          throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
        }
        return provided;
      }
      default: {
        // Any index but 0, such as 1 or -1, lands here.
        DalmeRoService provided = (DalmeRoService) delegate.get();
        if (provided == null) {
          throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
        }
        return provided;
      }
    }
  }
}
