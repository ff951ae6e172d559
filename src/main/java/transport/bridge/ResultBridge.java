/*
 * Analytics properties contract that also exposes a breach card binding through getSink.
 */
package transport.bridge;

import breach.BreachCardBinding;

import identity.IdentityAnalyticsProperties;

public interface ResultBridge extends IdentityAnalyticsProperties {
    BreachCardBinding getSink();
}
