/*
 * Supplies the plugin's SharedPreferences: get resolves the Application from its provider and asks
 * FeaturesModule.provideFeaturesSharedPreferences for the private "features" file. Because Android
 * returns the same instance for a given name, repeated get calls share the stored values.
 */
package com.peltara.plugin.account.internal;

import android.app.Application;
import android.content.SharedPreferences;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class SharedPreferencesProviderFactory implements Factory<SharedPreferences> {
  private final FeaturesModule module;

  private final Provider<Application> applicationSource;

  public SharedPreferencesProviderFactory(
      FeaturesModule module, Provider<Application> applicationSource) {
    this.module = module;
    this.applicationSource = applicationSource;
  }

  public static SharedPreferencesProviderFactory create(
      FeaturesModule module, Provider<Application> applicationSource) {
    return new SharedPreferencesProviderFactory(module, applicationSource);
  }

  public static SharedPreferences proxyProvideSharedPreferences(
      FeaturesModule instance, Application application) {
    // Throws NullPointerException with this message if the module returns null.
    return Preconditions.checkNotNull(
        instance.provideFeaturesSharedPreferences(application),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public SharedPreferences get() {
    return proxyProvideSharedPreferences(module, applicationSource.get());
  }
}
