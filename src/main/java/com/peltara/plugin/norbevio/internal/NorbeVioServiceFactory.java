/*
 * Dagger factory that builds a new NorbeVio on every get(), reading both providers at that moment;
 * nothing is cached here, so any sharing or scoping of NorbeVio is decided where this factory is
 * wired.
 */
package com.peltara.plugin.norbevio.internal;

import com.peltara.relay.api.DeviceState;
import com.peltara.network.SdkVersionChecker;
import dagger.internal.Factory;
import javax.inject.Provider;

import java.util.Set;

/**
 * Provides NorbeVio, not the service. Each get() builds one from the current DeviceState
 * handler set and SdkVersionChecker.
 */
public final class NorbeVioServiceFactory implements Factory<NorbeVio> {
  private final Provider<Set<DeviceState>> relayHandlersProvider;

  /**
   * This provider supplies the SdkVersionChecker passed as NorbeVio's second constructor argument.
   */
  private final Provider<SdkVersionChecker> intentDispatcherProvider;

  public NorbeVioServiceFactory(Provider<Set<DeviceState>> relayHandlersProvider,
      Provider<SdkVersionChecker> intentDispatcherProvider) {
    this.relayHandlersProvider = relayHandlersProvider;
    this.intentDispatcherProvider = intentDispatcherProvider;
  }

  public static NorbeVioServiceFactory create(Provider<Set<DeviceState>> relayHandlersProvider,
      Provider<SdkVersionChecker> intentDispatcherProvider) {
    return new NorbeVioServiceFactory(relayHandlersProvider, intentDispatcherProvider);
  }

  @Override
  public NorbeVio get() {
    // Argument order must match NorbeVio's constructor: handler set first, then the checker.
    return new NorbeVio(relayHandlersProvider.get(), intentDispatcherProvider.get());
  }
}
