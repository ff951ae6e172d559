/*
 * Provider that calls the delegate once per get and casts the result, by switchIndex, to
 * SimChangeListener or SolmeTiaManager. It throws NullPointerException instead of returning null.
 */
package app.device;

import app.theft.SimChangeListener;
import app.theft.SolmeTiaManager;

import com.android.billingclient.api.w_2;


import util.provider.Provider;

/**
 * get returns SimChangeListener for index 0 and SolmeTiaManager for any other index, including
 * negative ones.
 */
public final class ModuleDependencyFactory implements javax.inject.Provider {
  public final int switchIndex;

  public final w_2 module;

  public final Provider delegate;

  /**
   * Arguments are stored as given; nothing is checked until get.
   */
  public ModuleDependencyFactory(w_2 module, Provider delegate, int switchIndex) {
    this.switchIndex = switchIndex;

    this.module = module;
    this.delegate = delegate;
  }

  @Override
  public final Object get() {
    switch (switchIndex) {
      case 0: {
        // A non-null result of another type throws ClassCastException here. A null passes the cast
        // and reaches the check below.
        SimChangeListener provided = (SimChangeListener) delegate.get();
        if (provided == null) {
          throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
        }
        return provided;
      }
      default: {
        SolmeTiaManager provided = (SolmeTiaManager) delegate.get();
        if (provided == null) {
          throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
        }
        return provided;
      }
    }
  }
}
