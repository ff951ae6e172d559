package app.events;

import kotlinx.coroutines.flow.Flow;

import app.permissions.BreachFeature;

/**
* Exposes a flow of protection states.
*/
public interface EventSource extends BreachFeature {
  /**
   * Each collector receives ProtectionState values as the flow emits them.
   */
  Flow<ProtectionState> events();
}
