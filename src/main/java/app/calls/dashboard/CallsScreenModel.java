/*
 * Navigator specialized to calls screen events.
 */
package app.calls.dashboard;

import app.navigation2.Navigator2;

public interface CallsScreenModel extends Navigator2<CallsScreenEvent> {
}
