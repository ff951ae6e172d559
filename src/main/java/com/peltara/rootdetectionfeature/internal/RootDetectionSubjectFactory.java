/*
 * Dagger factory for the b_2<Boolean> from RootDetectionModule.createDetectedSubject. Each get
 * returns the result of a separate b_2.z() call, and a null result would throw.
 */
package com.peltara.rootdetectionfeature.internal;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import n.w.b_2;

public final class RootDetectionSubjectFactory implements Factory<b_2<Boolean>> {
  private final RootDetectionModule module;

  public RootDetectionSubjectFactory(RootDetectionModule module) {
    this.module = module;
  }

  public static RootDetectionSubjectFactory create(RootDetectionModule module) {
    return new RootDetectionSubjectFactory(module);
  }

  public static b_2<Boolean> provideDetectedSubject(RootDetectionModule instance) {
    return Preconditions.checkNotNull(instance.createDetectedSubject(), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public b_2<Boolean> get() {
    return provideDetectedSubject(module);
  }
}
