/*
 * Dagger factory that builds a new MediaServerFileObserver on each get. The Monitor,
 * ScanComponent, fsm executor and ProcessScanner providers are resolved at call time, not when the
 * factory is created.
 */
package com.peltara.rootdetectionfeature.internal;

import com.peltara.core.ScanComponent;
import com.peltara.monitor.Monitor;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MediaServerFileObserverFactory implements Factory<MediaServerFileObserver> {
  private final Provider<Monitor> monitor;

  private final Provider<ScanComponent> scanComponent;

  private final Provider<RootDetectionFsmTaskExecutor> fsmExecutor;

  private final Provider<ProcessScanner> processScanner;

  public MediaServerFileObserverFactory(Provider<Monitor> monitor,
      Provider<ScanComponent> scanComponent, Provider<RootDetectionFsmTaskExecutor> fsmExecutor,
      Provider<ProcessScanner> processScanner) {
    this.monitor = monitor;
    this.scanComponent = scanComponent;
    this.fsmExecutor = fsmExecutor;
    this.processScanner = processScanner;
  }

  public static MediaServerFileObserverFactory create(Provider<Monitor> monitor,
      Provider<ScanComponent> scanComponent, Provider<RootDetectionFsmTaskExecutor> fsmExecutor,
      Provider<ProcessScanner> processScanner) {
    return new MediaServerFileObserverFactory(monitor, scanComponent, fsmExecutor, processScanner);
  }

  @Override
  public MediaServerFileObserver get() {
    // Arguments follow the constructor's order: watcher, watch source, fsm executor, then pid
    // provider.
    return new MediaServerFileObserver(monitor.get(), scanComponent.get(), fsmExecutor.get(), processScanner.get());
  }
}
