/*
 * Dagger factory that exposes the module's ProvisioningView, which ProvisioningModule.provideView
 * returns as the activity itself. The static provideView rejects a null result with a
 * NullPointerException through checkNotNull.
 */
package com.peltara.plugin.ui.pelvilor.internal.provisioning;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ProvideViewFactory implements Factory<ProvisioningView> {
  private final ProvisioningModule module;

  public ProvideViewFactory(ProvisioningModule module) {
    this.module = module;
  }

  public static ProvideViewFactory create(ProvisioningModule module) {
    return new ProvideViewFactory(module);
  }

  public static ProvisioningView provideView(ProvisioningModule instance) {
    return Preconditions.checkNotNull(instance.provideView(), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public ProvisioningView get() {
    return provideView(module);
  }
}
