/*
 * Dagger factory for the b_2<Boolean> from RootDetectionModule.createMagiskSubject. Each get
 * returns the result of a fresh b_2.z() call made by the module, checked so that a null result
 * throws.
 */
package com.peltara.rootdetectionfeature.internal;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import n.w.b_2;

public final class RootDetectionMagiskSubjectFactory implements Factory<b_2<Boolean>> {
  private final RootDetectionModule module;

  public RootDetectionMagiskSubjectFactory(RootDetectionModule module) {
    this.module = module;
  }

  public static RootDetectionMagiskSubjectFactory create(RootDetectionModule module) {
    return new RootDetectionMagiskSubjectFactory(module);
  }

  public static b_2<Boolean> provideMagiskSubject(RootDetectionModule instance) {
    return Preconditions.checkNotNull(instance.createMagiskSubject(), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public b_2<Boolean> get() {
    return provideMagiskSubject(module);
  }
}
