/*
 * Handler applied to the dashboard fragment, plus a provider of such handlers that can also build
 * a graph component for a given filter type.
 */
package app.calls.dashboard;

import app.init2.Provider;

public interface CallsHandler {
	void handle(WelviRoFragment fragment);

	interface CallsHandlerFactory extends Provider<CallsHandler> {
		com.att.mobilesecurity.application.AppGraph.CallsGraph.ActivityResultHandler createComponent(CallsFilterType callsFilterType);
	}
}
