/*
 * Dagger factory for f_2<Boolean> through RootDetectionModule.asReadOnlyFlag, which returns the
 * subject it is given. The provided flag is therefore the very b_2<Boolean> from the subject
 * provider, and a null result would make checkNotNull throw.
 */
package com.peltara.rootdetectionfeature.internal;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import n.f_2;
import n.w.b_2;

public final class RootDetectionReadOnlyFlagFactory implements Factory<f_2<Boolean>> {
  private final RootDetectionModule module;

  private final Provider<b_2<Boolean>> subject;

  public RootDetectionReadOnlyFlagFactory(RootDetectionModule module,
      Provider<b_2<Boolean>> subject) {
    this.module = module;
    this.subject = subject;
  }

  public static RootDetectionReadOnlyFlagFactory create(RootDetectionModule module,
      Provider<b_2<Boolean>> subject) {
    return new RootDetectionReadOnlyFlagFactory(module, subject);
  }

  public static f_2<Boolean> provideReadOnlyFlag(RootDetectionModule instance,
      b_2<Boolean> subject) {
    return Preconditions.checkNotNull(instance.asReadOnlyFlag(subject), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public f_2<Boolean> get() {
    return provideReadOnlyFlag(module, subject.get());
  }
}
