/*
 * Dagger factory for the LeafManager. Every get() calls ProvisioningModule.provideLeafPresenter,
 * which builds a new LeafManager each time, and checkNotNull turns a null result into a
 * NullPointerException.
 */
package com.peltara.plugin.ui.pelvilor.internal.provisioning;

import com.peltara.plugin.ui.common.leaf.LeafManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ProvideLeafPresenterFactory implements Factory<LeafManager> {
  private final ProvisioningModule module;

  public ProvideLeafPresenterFactory(ProvisioningModule module) {
    this.module = module;
  }

  public static ProvideLeafPresenterFactory create(ProvisioningModule module) {
    return new ProvideLeafPresenterFactory(module);
  }

  public static LeafManager provideLeafPresenter(ProvisioningModule instance) {
    return Preconditions.checkNotNull(instance.provideLeafPresenter(), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public LeafManager get() {
    // No instance is cached here, so two calls give two separate LeafManager objects.
    return provideLeafPresenter(module);
  }
}
