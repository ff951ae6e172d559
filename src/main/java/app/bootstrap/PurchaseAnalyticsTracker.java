/*
 * Sends PURCHASE link events whose fields differ by method, all through the Application held in
 * the public field. That field must be set before any notify call, and ModuleFactory2 kind 0 sets
 * it right after construction.
 */
package app.bootstrap;

import android.app.Application;

import app.events4.EventNotifier;
import app.linkevents.EventBuilder;
import app.linkevents.EventKind;

/**
 * Logs purchase events with plan name and price for subscription changes.
 */
public final class PurchaseAnalyticsTracker implements EventNotifier {

  public Application application;

  @Override
  public final void notifyFailure(final String planPrice) {
    // Example: notifyFailure("9.99") sends plan_name unknown_plan_name, plan_price 9.99 and
    // subscription_switch_type trial_to_paid.
    EventBuilder event = new EventBuilder(EventKind.PURCHASE);
    event.put("plan_name", "unknown_plan_name");
    event.put("plan_price", planPrice);
    event.put("subscription_switch_type", "trial_to_paid");
    event.send(application);
  }

  @Override
  public final void notifyUpdate(final String planName, final String planPrice) {
    // No subscription_switch_type is put here, unlike in the other two methods.
    EventBuilder event = new EventBuilder(EventKind.PURCHASE);
    event.put("plan_name", planName);
    event.put("plan_price", planPrice);
    event.send(application);
  }

  @Override
  public final void notifyCancel(final String planPrice) {
    // Sends the same fields as notifyFailure(), except that the switch type is free_to_paid.
    EventBuilder event = new EventBuilder(EventKind.PURCHASE);
    event.put("plan_name", "unknown_plan_name");
    event.put("plan_price", planPrice);
    event.put("subscription_switch_type", "free_to_paid");
    event.send(application);
  }
}
