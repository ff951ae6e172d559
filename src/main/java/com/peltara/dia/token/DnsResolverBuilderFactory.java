/*
 * Supplies DnsResolverBuilder instances for dependency injection: each get call reads the LinkInfo
 * provider once and wraps that value in a new builder, and create is a static form of the
 * constructor.
 */
package com.peltara.dia.token;

import com.peltara.platform.network.LinkInfo;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DnsResolverBuilderFactory implements Factory<DnsResolverBuilder> {
  private final Provider<LinkInfo> configProvider;

  public DnsResolverBuilderFactory(Provider<LinkInfo> configProvider) {
    this.configProvider = configProvider;
  }

  @Override
  public DnsResolverBuilder get() {
    return new DnsResolverBuilder(configProvider.get());
  }

  public static DnsResolverBuilderFactory create(Provider<LinkInfo> configProvider) {
    return new DnsResolverBuilderFactory(configProvider);
  }
}
