/*
 * Dagger factory that returns a FeatureGroup chosen by providerIndex. Index 0 passes through the
 * provided CombinedStateObservable and index 1 the provided ExtraStateObservable. Any other index
 * wraps the provided AccountSettingsProvider in a new FilteredStateObservable.
 */
package app.state;

import app.account2.AccountSettingsProvider;

import features.FeatureGroup;

public final class ProviderFactory implements dagger.internal.Factory {
  public final int providerIndex;
  public final ProviderHolder module;
  public final javax.inject.Provider provider;

  public ProviderFactory(ProviderHolder ProviderHolder, javax.inject.Provider Provider, int providerIndex) {
    this.providerIndex = providerIndex;
    this.module = ProviderHolder;
    this.provider = Provider;
  }

  public final FeatureGroup provide() {
    switch (providerIndex) {
      case 0: {
        CombinedStateObservable result = (CombinedStateObservable) provider.get();
        module.getClass();
        // A null from the provider becomes the NullPointerException Dagger uses for non-nullable
        // provides methods instead of being returned.
        if (result == null) {
          throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
        }
        return result;
      }
      case 1: {
        ExtraStateObservable result = (ExtraStateObservable) provider.get();
        module.getClass();
        if (result == null) {
          throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
        }
        return result;
      }
      default: {
        // A new FilteredStateObservable is created on every call.
        AccountSettingsProvider settingsProvider = (AccountSettingsProvider) provider.get();
        module.getClass();
        return new FilteredStateObservable(settingsProvider);
      }
    }
  }

  @Override
  public final Object get() {
    switch (providerIndex) {
      case 0:
        return provide();
      case 1:
        return provide();
      default:
        return provide();
    }
  }
}
