/*
 * Dagger factory that builds a new PermissionsIntentProvider on each get call from an Application
 * provider and an IntentFactory provider.
 */
package com.peltara.plugin.ui.common.permissions;

import android.app.Application;

import com.peltara.plugin.ui.common.routing.IntentFactory;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class PermissionsIntentProviderFactory implements Factory<PermissionsIntentProvider> {
  private final Provider<Application> applicationProvider;
  private final Provider<IntentFactory> intentProviderProvider;

  public PermissionsIntentProviderFactory(Provider<Application> applicationProvider, Provider<IntentFactory> intentProviderProvider) {
    this.applicationProvider = applicationProvider;
    this.intentProviderProvider = intentProviderProvider;
  }

  @Override
  public PermissionsIntentProvider get() {
    // Both providers are read on each call rather than at construction, so each result uses what
    // they supply at that moment.
    return new PermissionsIntentProvider(applicationProvider.get(), intentProviderProvider.get());
  }

  public static PermissionsIntentProviderFactory create(Provider<Application> applicationProvider, Provider<IntentFactory> intentProviderProvider) {
    return new PermissionsIntentProviderFactory(applicationProvider, intentProviderProvider);
  }
}
