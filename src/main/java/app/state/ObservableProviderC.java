/*
 * Supplies a state object chosen by mode. Mode 0 wraps a deduplicated, mapped account settings
 * stream in an ObservableFeatureGroup. Any other mode asks the provided FeatureGroup for its state
 * stream.
 */
package app.state;

import account2.AccountSettingsProvider;

import androidx.compose.foundation.pager.f0_2;

import factory.ProviderFactory;

import features.FeatureGroup;
import feature.ObservableFeatureGroup;

import javax.inject.Provider;

import rx.Observable;

public final class ObservableProviderC implements ProviderFactory {
  public final int mode;
  public final ProviderHolder module;
  public final Provider provider;

  public ObservableProviderC(ProviderHolder module, Provider provider, int mode) {
    this.mode = mode;
    this.module = module;
    this.provider = provider;
  }

  @Override
  public final Object get() {
    int mode = this.mode;
    Provider provider = this.provider;
    switch (mode) {
      case 0:
        {
          AccountSettingsProvider settingsProvider = (AccountSettingsProvider) provider.get();
          Observable observable = settingsProvider.observeSettings().map(new f0_2(1)).distinctUntilChanged();
          return new ObservableFeatureGroup(observable);
        }
      default:
        {
          FeatureGroup featureGroup = (FeatureGroup) provider.get();
          // This branch returns the result of z on the state stream directly rather than a new
          // group, so callers get a different kind of object than in mode 0.
          return featureGroup.observeState().z(new FeatureStateMapper(0));
        }
    }
  }
}
