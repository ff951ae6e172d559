/*
 * Dagger factory that supplies an IntentFactory by passing the Application from its provider to
 * RootDetectionModule.createApplicationHelper. Preconditions.checkNotNull throws with the given
 * message if the module returns null. Since the module builds a new IntentFactory each time, every
 * get yields a separate instance.
 */
package com.peltara.rootdetectionfeature.internal;

import android.app.Application;

import com.peltara.platform.intent.IntentFactory;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ApplicationHelperFactory implements Factory<IntentFactory> {
  private final RootDetectionModule module;

  private final Provider<Application> application;

  public ApplicationHelperFactory(RootDetectionModule module,
      Provider<Application> application) {
    this.module = module;
    this.application = application;
  }

  public static ApplicationHelperFactory create(RootDetectionModule module,
      Provider<Application> application) {
    return new ApplicationHelperFactory(module, application);
  }

  public static IntentFactory provideApplicationHelper(RootDetectionModule instance,
      Application application) {
    // Static form takes the module and Application directly; get uses it after resolving the
    // provider.
    return Preconditions.checkNotNull(instance.createApplicationHelper(application), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public IntentFactory get() {
    return provideApplicationHelper(module, application.get());
  }
}
