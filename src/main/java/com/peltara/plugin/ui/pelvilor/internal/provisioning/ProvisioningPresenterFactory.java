/*
 * Dagger factory that builds a new ProvisioningPresenter on every get(), pulling the view and the
 * AccountData from their providers at that moment. The constructor and create only store the two
 * providers.
 */
package com.peltara.plugin.ui.pelvilor.internal.provisioning;

import com.peltara.b1.provider.AccountData;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ProvisioningPresenterFactory implements Factory<ProvisioningPresenter> {
  private final Provider<ProvisioningView> viewProvider;

  private final Provider<AccountData> accountProvider;

  public ProvisioningPresenterFactory(Provider<ProvisioningView> viewProvider,
      Provider<AccountData> accountProvider) {
    this.viewProvider = viewProvider;
    this.accountProvider = accountProvider;
  }

  public static ProvisioningPresenterFactory create(Provider<ProvisioningView> viewProvider,
      Provider<AccountData> accountProvider) {
    return new ProvisioningPresenterFactory(viewProvider, accountProvider);
  }

  @Override
  public ProvisioningPresenter get() {
    // Nothing is cached, so two calls yield two presenters, each bound to whatever the providers
    // return for that call.
    return new ProvisioningPresenter(viewProvider.get(), accountProvider.get());
  }
}
