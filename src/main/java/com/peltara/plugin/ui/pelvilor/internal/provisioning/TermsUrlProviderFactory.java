/*
 * Dagger factory for TermsUrlProvider. Each get() reads the current ServiceUrlResolver from its
 * provider and wraps it in a new TermsUrlProvider, so no instance is shared between calls.
 */
package com.peltara.plugin.ui.pelvilor.internal.provisioning;

import com.peltara.plugin.ui.common.util.ServiceUrlResolver;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class TermsUrlProviderFactory implements Factory<TermsUrlProvider> {
  /**
   * This field holds the provider, not the resolver, so the resolver is not fetched until get()
   * runs.
   */
  private final Provider<ServiceUrlResolver> serviceUrlResolver;

  public TermsUrlProviderFactory(Provider<ServiceUrlResolver> serviceUrlResolverProvider) {
    this.serviceUrlResolver = serviceUrlResolverProvider;
  }

  public static TermsUrlProviderFactory create(
      Provider<ServiceUrlResolver> serviceUrlResolverProvider) {
    return new TermsUrlProviderFactory(serviceUrlResolverProvider);
  }

  @Override
  public TermsUrlProvider get() {
    return new TermsUrlProvider(serviceUrlResolver.get());
  }
}
