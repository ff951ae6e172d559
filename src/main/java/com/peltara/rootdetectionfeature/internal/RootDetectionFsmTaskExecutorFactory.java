/*
 * Dagger factory that makes a new RootDetectionFsmTaskExecutor on each get. It resolves the
 * trigger, scheduler provider, job request factory and stats collector providers at call time.
 * Separate instances still act on the one-shot job only by its tag, so scheduling from one can be
 * cancelled through another when they reach the same scheduler.
 */
package com.peltara.rootdetectionfeature.internal;

import com.peltara.analytics.StatsCollector;
import com.peltara.rootdetection.DetectionTrigger;
import com.peltara.acron.SchedulerProvider;
import com.peltara.scheduler.builder.JobRequestFactory;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class RootDetectionFsmTaskExecutorFactory implements Factory<RootDetectionFsmTaskExecutor> {
  private final Provider<DetectionTrigger> detectionTrigger;

  private final Provider<SchedulerProvider> schedulerProvider;

  private final Provider<JobRequestFactory> taskFactory;

  private final Provider<StatsCollector> analytics;

  public RootDetectionFsmTaskExecutorFactory(Provider<DetectionTrigger> detectionTrigger,
      Provider<SchedulerProvider> schedulerProvider,
      Provider<JobRequestFactory> taskFactory, Provider<StatsCollector> analytics) {
    this.detectionTrigger = detectionTrigger;
    this.schedulerProvider = schedulerProvider;
    this.taskFactory = taskFactory;
    this.analytics = analytics;
  }

  public static RootDetectionFsmTaskExecutorFactory create(
      Provider<DetectionTrigger> detectionTrigger,
      Provider<SchedulerProvider> schedulerProvider,
      Provider<JobRequestFactory> taskFactory, Provider<StatsCollector> analytics) {
    return new RootDetectionFsmTaskExecutorFactory(detectionTrigger, schedulerProvider, taskFactory, analytics);
  }

  @Override
  public RootDetectionFsmTaskExecutor get() {
    // Arguments follow the constructor's order: trigger, scheduler provider, job request factory,
    // stats collector.
    return new RootDetectionFsmTaskExecutor(detectionTrigger.get(), schedulerProvider.get(), taskFactory.get(), analytics.get());
  }
}
