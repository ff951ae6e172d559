/*
 * Marker interface that adds nothing beyond the inherited state-provider contract.
 */
package app.breach6;

import app.ui.state.StateProvider;

public interface BreachEvents extends StateProvider {
}
