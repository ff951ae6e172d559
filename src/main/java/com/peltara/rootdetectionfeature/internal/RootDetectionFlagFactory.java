/*
 * Dagger factory for f_2<Boolean>. It passes the b_2<Boolean> from its provider through
 * RootDetectionModule.asFlag, which returns the subject unchanged, so the flag is the same object
 * seen through the f_2 type. The null check throws if the module returns null.
 */
package com.peltara.rootdetectionfeature.internal;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import n.f_2;
import n.w.b_2;

public final class RootDetectionFlagFactory implements Factory<f_2<Boolean>> {
  private final RootDetectionModule module;

  private final Provider<b_2<Boolean>> subject;

  public RootDetectionFlagFactory(RootDetectionModule module,
      Provider<b_2<Boolean>> subject) {
    this.module = module;
    this.subject = subject;
  }

  public static RootDetectionFlagFactory create(RootDetectionModule module,
      Provider<b_2<Boolean>> subject) {
    return new RootDetectionFlagFactory(module, subject);
  }

  public static f_2<Boolean> provideFlag(RootDetectionModule instance,
      b_2<Boolean> subject) {
    return Preconditions.checkNotNull(instance.asFlag(subject), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public f_2<Boolean> get() {
    return provideFlag(module, subject.get());
  }
}
