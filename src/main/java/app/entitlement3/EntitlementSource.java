/*
 * Marker interface that types entitlement sources as a StateSource without adding any members.
 */
package app.entitlement3;

import app.dashboard.segment.StateSource;

public interface EntitlementSource extends StateSource {}
