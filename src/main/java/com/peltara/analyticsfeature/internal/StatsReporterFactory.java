/*
 * Creates a new StatsReporter on each get() call by asking each of its seven injected providers
 * for a value. The values are passed to StatsReporter in constructor order, and the interval
 * arrives as a boxed Long that is turned into a primitive long. The static create method only
 * forwards to the constructor.
 */
package com.peltara.analyticsfeature.internal;

import com.peltara.acron.SchedulerProvider;
import com.peltara.acron.scheduler.internal.Scheduler;
import com.peltara.analytics.AnalyticsLogger;
import com.peltara.analytics.StatsCollector;
import com.peltara.connectivity.MembershipGroup;

/**
 * Factory for stats reporter
 */
public final class StatsReporterFactory implements d.c.d_2<StatsReporter> {
  /**
   * Field names don't match their element types (this one holds a SchedulerProvider); the order of
   * the constructor parameters, not the names, decides which value goes where.
   */
  private final g.a.a_2<SchedulerProvider> executorProvider;
  private final g.a.a_2<Scheduler> schedulerProvider;
  private final g.a.a_2<StatsCollector> trackerProvider;
  private final g.a.a_2<AnalyticsLogger> settingsProvider;
  private final g.a.a_2<MembershipGroup> statsStoreProvider;
  private final g.a.a_2<n.i_2> httpClientProvider;
  private final g.a.a_2<Long> intervalProvider;

  public StatsReporterFactory(g.a.a_2<SchedulerProvider> executorProvider, g.a.a_2<Scheduler> schedulerProvider, g.a.a_2<StatsCollector> trackerProvider, g.a.a_2<AnalyticsLogger> settingsProvider, g.a.a_2<MembershipGroup> statsStoreProvider, g.a.a_2<n.i_2> httpClientProvider, g.a.a_2<Long> intervalProvider) {
    this.executorProvider = executorProvider;
    this.schedulerProvider = schedulerProvider;
    this.trackerProvider = trackerProvider;
    this.settingsProvider = settingsProvider;
    this.statsStoreProvider = statsStoreProvider;
    this.httpClientProvider = httpClientProvider;
    this.intervalProvider = intervalProvider;
  }

  public static StatsReporterFactory create(g.a.a_2<SchedulerProvider> executorProvider, g.a.a_2<Scheduler> schedulerProvider, g.a.a_2<StatsCollector> trackerProvider, g.a.a_2<AnalyticsLogger> settingsProvider, g.a.a_2<MembershipGroup> statsStoreProvider, g.a.a_2<n.i_2> httpClientProvider, g.a.a_2<Long> intervalProvider) {
    return new StatsReporterFactory(executorProvider, schedulerProvider, trackerProvider, settingsProvider, statsStoreProvider, httpClientProvider, intervalProvider);
  }

  @Override
  public StatsReporter get() {
    // longValue throws NullPointerException if the interval provider supplies null.
    return new StatsReporter(executorProvider.get(), schedulerProvider.get(), trackerProvider.get(), settingsProvider.get(), statsStoreProvider.get(), httpClientProvider.get(), intervalProvider.get().longValue());
  }
}
