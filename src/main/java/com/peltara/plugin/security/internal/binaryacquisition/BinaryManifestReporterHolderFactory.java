/*
 * Dagger factory that creates a new BinaryManifestReporterHolder on each get(), wrapping the
 * reporter the provider returns at that moment.
 */
package com.peltara.plugin.security.internal.binaryacquisition;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class BinaryManifestReporterHolderFactory implements Factory<BinaryManifestReporterHolder> {
  private final Provider<BinaryManifestReporter> reporterProvider;

  public BinaryManifestReporterHolderFactory(Provider<BinaryManifestReporter> reporterProvider) {
    this.reporterProvider = reporterProvider;
  }

  public static BinaryManifestReporterHolderFactory create(
      Provider<BinaryManifestReporter> reporterProvider) {
    return new BinaryManifestReporterHolderFactory(reporterProvider);
  }

  @Override
  public BinaryManifestReporterHolder get() {
    // Whether separate holders share one reporter depends on what the provider returns.
    return new BinaryManifestReporterHolder(reporterProvider.get());
  }
}
