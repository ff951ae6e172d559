/*
 * Serves as both an init Callback and a RelayHandler, and adds no members.
 */
package app.entitlement;

import app.init2.Callback;
import app.relay.RelayHandler;

public final class EntitlementIntentReceiver implements Callback, RelayHandler {
}
