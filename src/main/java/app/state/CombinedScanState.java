/*
 * Derives one boolean state from two sources: a mapped status stream from the scan-options
 * provider and a mapped settings stream from the account-settings provider.
 */
package app.state;

import account2.AccountSettingsProvider;

import app.provisioning5.AccountPasswordMapping;
import app.security.event.ScanOptionsProvider;

import feature.FeatureGroups;

import rx.Observable;

public final class CombinedScanState extends FeatureGroups {
  public static final int DEFAULT_STATE = 0;
  public final ScanOptionsProvider detector;
  public final AccountSettingsProvider monitor;

  public CombinedScanState(ScanOptionsProvider threatProtectionSetting, AccountSettingsProvider realTimeBreachMonitoringSetting) {
    this.detector = threatProtectionSetting;
    this.monitor = realTimeBreachMonitoringSetting;
  }

  @Override
  public final Observable<Boolean> observeState() {
    // ScanCombiner mode 0 yields true only for (true, false), e.g. (true, true) gives false;
    // combineLatest waits until both streams have emitted, and distinctUntilChanged drops repeats.
    return Observable.combineLatest(this.detector.getStatus().F(new AccountPasswordMapping(2)), this.monitor.observeSettings().F(new ResultMapper(2)), new ScanCombiner(0)).distinctUntilChanged();
  }
}
