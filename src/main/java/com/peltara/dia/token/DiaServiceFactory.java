/*
 * Assembles a DiaService for dependency injection from five providers: the URL builder, the
 * resolver builder, DiaHelper, DiaState and lookup stats. The providers are stored as given and
 * are only asked for values when get runs, so each call builds a fresh DiaService from whatever
 * each provider returns at that moment.
 */
package com.peltara.dia.token;

import com.peltara.safebrowsing2.DiaState;
import com.peltara.safebrowsing2.stats.model.dns.lookup.LookupStats;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DiaServiceFactory implements Factory<DiaService> {
  private final Provider<DiaUrlBuilder> urlBuilderProvider;
  private final Provider<DnsResolverBuilder> resolverProvider;
  private final Provider<DiaHelper> stateProvider;
  private final Provider<DiaState> serviceProvider;
  private final Provider<LookupStats> statsProvider;

  public DiaServiceFactory(Provider<DiaUrlBuilder> urlBuilderProvider,
                           Provider<DnsResolverBuilder> resolverProvider,
                           Provider<DiaHelper> stateProvider,
                           Provider<DiaState> serviceProvider,
                           Provider<LookupStats> statsProvider) {
    this.urlBuilderProvider = urlBuilderProvider;
    this.resolverProvider = resolverProvider;
    this.stateProvider = stateProvider;
    this.serviceProvider = serviceProvider;
    this.statsProvider = statsProvider;
  }

  @Override
  public DiaService get() {
    // Argument order must match the DiaService constructor: the DiaHelper value comes from
    // stateProvider and the DiaState value comes from serviceProvider.
    return new DiaService(urlBuilderProvider.get(), resolverProvider.get(), stateProvider.get(),
                          serviceProvider.get(), statsProvider.get());
  }

  /**
   * Static equivalent of the constructor; it does no checks on the providers.
   */
  public static DiaServiceFactory create(Provider<DiaUrlBuilder> urlBuilderProvider,
                                         Provider<DnsResolverBuilder> resolverProvider,
                                         Provider<DiaHelper> stateProvider,
                                         Provider<DiaState> serviceProvider,
                                         Provider<LookupStats> statsProvider) {
    return new DiaServiceFactory(urlBuilderProvider, resolverProvider, stateProvider,
                                 serviceProvider, statsProvider);
  }
}
