/*
 * Marker type that is a StateProvider and adds no members of its own.
 */
package evlavan;

import app.ui.state.StateProvider;

public interface EvlaVanRoute extends StateProvider {}
