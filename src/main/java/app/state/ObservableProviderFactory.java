/*
 * Dagger factory whose providerIndex picks which FeatureObservable to build from the object its
 * javax.inject.Provider yields. get and provide give the same result for every index.
 */
package app.state;

import com.peltara.shaded.slf4j.Logger;

import app.account2.AccountSettingsProvider;

import app.alvovik.StatusMapper;
import features.FeatureGroup;
import app.feature.FeatureGroups;
import app.feature.FeatureObservable;

import rx.Observable;

public final class ObservableProviderFactory implements dagger.internal.Factory {
  public final int providerIndex;
  public final ProviderHolder module;
  public final javax.inject.Provider providerObservable;

  public ObservableProviderFactory(ProviderHolder factory, javax.inject.Provider provider
      , int index) {
    this.providerIndex = index;
    this.module = factory;
    this.providerObservable = provider;
  }

  public final FeatureGroup provide() {
    switch (providerIndex) {
      case 0: {
        Observable observable = (Observable) providerObservable.get();
        // getClass() on module throws NullPointerException when module is null, so it acts as a
        // null check.
        module.getClass();
        // Index 0 maps the provided Observable through StatusMapper(1) and emits TRUE before any
        // source item. Repeated values are then dropped.
        Observable mapped = observable.map(new StatusMapper(1)).startWith(Boolean.TRUE).distinctUntilChanged();
        Logger logger = FeatureGroups.LOGGER;
        return new FeatureObservable(mapped);
      }
      default: {
        // Every other index treats the provided object as an AccountSettingsProvider and emits its
        // activated() flag via ResultMapper(0), without repeats.
        AccountSettingsProvider settingsProvider = (AccountSettingsProvider) providerObservable.get();
        module.getClass();
        Observable observable = settingsProvider.observeSettings().map(new ResultMapper(0)).distinctUntilChanged();
        Logger logger = FeatureGroups.LOGGER;
        return new FeatureObservable(observable);
      }
    }
  }

  @Override
  public final Object get() {
    switch (providerIndex) {
      case 0:
        return provide();
      default:
        return provide();
    }
  }
}
