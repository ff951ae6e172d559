/*
 * Concrete AppSubscriptionResult that stores the error code and list given to it and derives
 * equality, hashing and text from both. The error code can never be null, so equals and hashCode
 * call it directly and guard only the list.
 */
package com.peltara.breach;

import java.util.List;

final class AppSubscriptionResultValue extends AppSubscriptionResult {
  private final ErrorCode failureReason;
  private final List<AppSubscription> appSubscriptions;

  AppSubscriptionResultValue(ErrorCode failureReason, List<AppSubscription> appSubscriptions) {
    // Rejecting null here is what lets equals and hashCode call failureReason methods without a
    // null check.
    if (failureReason == null) {
      throw new NullPointerException("Null breachFailureReason");
    }
    this.failureReason = failureReason;
    this.appSubscriptions = appSubscriptions;
  }

  @Override
  public List<AppSubscription> appSubscriptions() {
    return appSubscriptions;
  }

  @Override
  public ErrorCode failureReason() {
    return failureReason;
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof AppSubscriptionResult) {
      AppSubscriptionResult that = (AppSubscriptionResult) o;
      // Any AppSubscriptionResult implementation can compare equal, since the other side is read
      // only through its accessors; two null lists match.
      return failureReason.equals(that.failureReason())
        && (appSubscriptions == null
        ? that.appSubscriptions() == null
        : appSubscriptions.equals(that.appSubscriptions()));
    }
    return false;
  }

  @Override
  public int hashCode() {
    // Multiply by 1000003, then XOR each field's hash; a null list adds 0.
    int h$ = 1;
    h$ *= 1000003;
    h$ ^= failureReason.hashCode();
    h$ *= 1000003;
    h$ ^= appSubscriptions == null ? 0 : appSubscriptions.hashCode();
    return h$;
  }

  @Override
  public String toString() {
    return "AppSubscriptionResult{"
      + "breachFailureReason=" + failureReason + ", "
      + "appSubscriptionList=" + appSubscriptions
      + "}";
  }
}
