/*
 * Concrete BreachResult pairing a required error code with a list of breaches that may be null.
 * equals and hashCode cover both values, and toString labels them.
 */
package com.peltara.breach;

import java.util.List;

final class BreachRetrieverResultValue extends BreachResult {
  private final ErrorCode failureReason;
  private final List<Breach> breaches;

  BreachRetrieverResultValue(
      ErrorCode failureReason,
      List<Breach> breaches) {
    // Enforces the non-null error code that equals and hashCode rely on when they dereference it
    // without a check.
    if (failureReason == null) {
      throw new NullPointerException("Null breachFailureReason");
    }
    this.failureReason = failureReason;
    this.breaches = breaches;
  }

  @Override
  public ErrorCode getErrorCode() {
    return failureReason;
  }

  @Override
  public List<Breach> getBreaches() {
    return breaches;
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof BreachResult) {
      BreachResult that = (BreachResult) o;
      // Reads the other side through BreachResult accessors, so other implementations can be
      // equal; null lists on both sides count as equal.
      return failureReason.equals(that.getErrorCode())
          && (breaches == null
              ? that.getBreaches() == null : breaches.equals(that.getBreaches()));
    }
    return false;
  }

  @Override
  public int hashCode() {
    int h$ = 1;
    h$ *= 1000003;
    h$ ^= failureReason.hashCode();
    h$ *= 1000003;
    h$ ^= breaches == null ? 0 : breaches.hashCode();
    return h$;
  }

  @Override
  public String toString() {
    // The list is printed via its own toString, so its elements' text appears inline.
    return "BreachRetrieverResult{"
        + "breachFailureReason=" + failureReason + ", "
        + "breachList=" + breaches
        + "}";
  }
}
