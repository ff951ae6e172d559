/*
 * Dagger factory that builds a new BinAcquisition on each get(), taking an Acquisition.Builder, a
 * NewsroomModule and a PresenceListener from its providers at that moment.
 */
package com.peltara.plugin.security.internal.binaryacquisition;

import com.peltara.acquisition.Acquisition;
import com.peltara.d.presence.PresenceListener;
import com.peltara.newsroom.NewsroomModule;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class BinAcquisitionFactory implements Factory<BinAcquisition> {
  /**
   * Supplies a builder rather than an Acquisition; BinAcquisition calls create() on it only when
   * start() runs.
   */
  private final Provider<Acquisition.Builder> acquisitionFeatureProvider;

  private final Provider<NewsroomModule> newsroomServiceProvider;

  private final Provider<PresenceListener> settingsProvider;

  public BinAcquisitionFactory(
      Provider<Acquisition.Builder> acquisitionFeatureProvider,
      Provider<NewsroomModule> newsroomServiceProvider,
      Provider<PresenceListener> settingsProvider) {
    this.acquisitionFeatureProvider = acquisitionFeatureProvider;
    this.newsroomServiceProvider = newsroomServiceProvider;
    this.settingsProvider = settingsProvider;
  }

  public static BinAcquisitionFactory create(
      Provider<Acquisition.Builder> acquisitionFeatureProvider,
      Provider<NewsroomModule> newsroomServiceProvider,
      Provider<PresenceListener> settingsProvider) {
    return new BinAcquisitionFactory(acquisitionFeatureProvider, newsroomServiceProvider, settingsProvider);
  }

  @Override
  public BinAcquisition get() {
    // Each call returns an independent instance with its own started flag, so two instances that
    // are both started would each add an investigator to the shared CompositeApkListener.
    return new BinAcquisition(
        acquisitionFeatureProvider.get(),
        newsroomServiceProvider.get(),
        settingsProvider.get());
  }
}
