package circuitbreaker;

import java.util.concurrent.atomic.AtomicReference;

/**
 * Base class for a circuit breaker implementation.
 */
public abstract class CircuitBreakerBase {
  /**
   * Atomic so threads can switch state with compare-and-set. It starts CLOSED.
   */
  public final AtomicReference<CircuitState> state;

  /**
   * Defines state of a circuit breaker.
   */
  public enum CircuitState {
    CLOSED,
    OPEN
  }

  public CircuitBreakerBase() {
    state = new AtomicReference<>(CircuitState.CLOSED);
  }
}
