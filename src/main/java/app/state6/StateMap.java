/*
 * Wraps an EnumMap keyed by CallLogAllStateProvider, keeping the given map reference rather than a
 * copy.
 */
package app.state6;

import java.util.EnumMap;

public final class StateMap {

  public final EnumMap<CallLogAllStateProvider, ExistingUserPages> states;

  public StateMap(EnumMap<CallLogAllStateProvider, ExistingUserPages> state) {
    this.states = state;
  }
}
