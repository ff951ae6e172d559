/*
 * Holds the settings and counters for a circuit breaker that starts CLOSED through its base class:
 * a clock taken from the service locator, a time range built from two fixed timeouts, and failure
 * bookkeeping that starts at zero.
 */
package circuitbreaker;

import app.di.components.ServiceLocator;

import time.Clock;

import com.peltara.shaded.slf4j.Logger;

import java.util.concurrent.TimeUnit;

import com.peltara.shaded.slf4j.LoggerFactory;

import services.CopyServiceProvider;

import timing.TimeRange;

/**
 * Circuit breaker backed by a clock and a time range.
 */
public final class TimeoutCircuitBreaker extends CircuitBreakerBase {
  /**
   * 15,000 ms; passed to the TimeRange as its first argument.
   */
  public static final long OPEN_TIMEOUT_MILLIS = TimeUnit.SECONDS.toMillis(15);
  /**
   * 600,000 ms; passed to the TimeRange as its second argument.
   */
  public static final long RESET_TIMEOUT_MILLIS = TimeUnit.MINUTES.toMillis(10);

  public final Logger logger = LoggerFactory.getLogger(TimeoutCircuitBreaker.class.getName());

  public final Clock clock;
  public final TimeRange backoffPolicy;

  public String lastError = "";
  public long openedAtMillis;
  public long failureCount;

  public TimeoutCircuitBreaker() {
    this.clock = ((CopyServiceProvider) ServiceLocator.get(CopyServiceProvider.class)).clock();
    this.backoffPolicy = new TimeRange(OPEN_TIMEOUT_MILLIS, RESET_TIMEOUT_MILLIS);
    this.openedAtMillis = 0L;
    this.failureCount = 0L;
  }
}
