/*
 * Dagger factory that creates a new BinaryManifestReporter on each get(), from a publisher, a
 * MembershipGroup and SharedPreferences. It must stay in the reporter's package, because the
 * reporter's constructor is package-private.
 */
package com.peltara.plugin.security.internal.binaryacquisition;

import android.content.SharedPreferences;

import com.peltara.connectivity.MembershipGroup;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class BinaryManifestReporterFactory implements Factory<BinaryManifestReporter> {
  private final Provider<BinaryManifestPublisher> publisherProvider;

  private final Provider<MembershipGroup> featureSettingsProvider;

  private final Provider<SharedPreferences> preferencesProvider;

  public BinaryManifestReporterFactory(
      Provider<BinaryManifestPublisher> publisherProvider,
      Provider<MembershipGroup> featureSettingsProvider,
      Provider<SharedPreferences> preferencesProvider) {
    this.publisherProvider = publisherProvider;
    this.featureSettingsProvider = featureSettingsProvider;
    this.preferencesProvider = preferencesProvider;
  }

  public static BinaryManifestReporterFactory create(
      Provider<BinaryManifestPublisher> publisherProvider,
      Provider<MembershipGroup> featureSettingsProvider,
      Provider<SharedPreferences> preferencesProvider) {
    return new BinaryManifestReporterFactory(publisherProvider, featureSettingsProvider, preferencesProvider);
  }

  @Override
  public BinaryManifestReporter get() {
    // Each get() returns a new reporter, but the last-sent hash lives in SharedPreferences, not in
    // the instance. Reporters given the same preferences therefore skip the same duplicate
    // manifests.
    return new BinaryManifestReporter(
        publisherProvider.get(),
        featureSettingsProvider.get(),
        preferencesProvider.get());
  }
}
