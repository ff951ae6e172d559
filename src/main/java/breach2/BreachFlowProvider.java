/*
 * Exposes a mutable boolean state flow that callers can both read and update.
 */
package breach2;

import kotlinx.coroutines.flow.MutableStateFlow;

public interface BreachFlowProvider {
    MutableStateFlow<Boolean> getFlow();
}
