/*
 * Adds no members to StateProvider; it only gives that contract a distinct type name.
 */
package app.identity.monitoring;

import app.ui.state.StateProvider;

public interface ThreatSource extends StateProvider {
}
