/*
 * Dagger factory for SafetyNetApiKeyProvider that calls the static
 * RootDetectionModule.createApiKeyProvider, so it needs no module instance. The provider is a
 * lambda and so never null, which means the check always passes. The key itself is looked up only
 * when getApiKey is called, and can be null.
 */
package com.peltara.rootdetectionfeature.internal;

import android.app.Application;

import com.peltara.network.Environment;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class SafetyNetApiKeyProviderFactory implements Factory<SafetyNetApiKeyProvider> {
  private final Provider<Application> application;

  private final Provider<Environment> environment;

  public SafetyNetApiKeyProviderFactory(Provider<Application> application,
      Provider<Environment> environment) {
    this.application = application;
    this.environment = environment;
  }

  public static SafetyNetApiKeyProviderFactory create(Provider<Application> application,
      Provider<Environment> environment) {
    return new SafetyNetApiKeyProviderFactory(application, environment);
  }

  public static SafetyNetApiKeyProvider provideApiKeyProvider(Application application,
      Environment environment) {
    return Preconditions.checkNotNull(RootDetectionModule.createApiKeyProvider(application, environment), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public SafetyNetApiKeyProvider get() {
    // Application and Environment are resolved on each get and captured by the new lambda.
    return provideApiKeyProvider(application.get(), environment.get());
  }
}
