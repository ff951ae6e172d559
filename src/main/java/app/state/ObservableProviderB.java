/*
 * Supplies a feature group chosen by mode. Mode 0 wraps the account settings stream mapped by
 * SettingsMapper(3). Any other mode returns the injected CombinedScanState itself. get delegates
 * to create in both cases, so each call asks the provider again.
 */
package app.state;

import account2.AccountSettingsProvider;

import factory.ProviderFactory;

import features.FeatureGroup;
import feature.ObservableFeatureGroup;

import javax.inject.Provider;

import rx.Observable;

import settings.SettingsMapper;

public final class ObservableProviderB implements ProviderFactory {
  public final Provider provider;
  public final int mode;
  public final ProviderHolder module;

  public ObservableProviderB(ProviderHolder module, Provider provider, int mode) {
    this.mode = mode;
    this.module = module;
    this.provider = provider;
  }

  public final FeatureGroup create() {
    int mode = this.mode;
    Provider provider = this.provider;
    switch (mode) {
      case 0:
        {
          AccountSettingsProvider settingsProvider = (AccountSettingsProvider) provider.get();
          Observable observable = settingsProvider.observeSettings().F(new SettingsMapper(3));
          return new ObservableFeatureGroup(observable);
        }
      default:
        {
          CombinedScanState scanState = (CombinedScanState) provider.get();
          // A null CombinedScanState from the provider fails here with NullPointerException
          // instead of being returned; the mode 0 branch has no such check.
          if (scanState == null) {
            throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
          }
          return scanState;
        }
    }
  }

  @Override
  public final Object get() {
    switch (this.mode) {
      case 0:
        return create();
      default:
        return create();
    }
  }
}
