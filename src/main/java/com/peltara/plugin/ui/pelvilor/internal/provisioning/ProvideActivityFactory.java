/*
 * Dagger factory that hands out the Activity held by ProvisioningModule. Both get() and the static
 * provideActivity go through Preconditions.checkNotNull, which throws a NullPointerException with
 * the given message if getActivity returns null.
 */
package com.peltara.plugin.ui.pelvilor.internal.provisioning;

import android.app.Activity;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ProvideActivityFactory implements Factory<Activity> {
  private final ProvisioningModule module;

  public ProvideActivityFactory(ProvisioningModule module) {
    this.module = module;
  }

  public static ProvideActivityFactory create(ProvisioningModule module) {
    return new ProvideActivityFactory(module);
  }

  public static Activity provideActivity(ProvisioningModule instance) {
    return Preconditions.checkNotNull(instance.getActivity(), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public Activity get() {
    return provideActivity(module);
  }
}
