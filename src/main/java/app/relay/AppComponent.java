/*
 * Extends ApplicationProvider, exposing a NorbeVioLauncher through getStartupComponent and a
 * SessionManager2 through getTelemetry.
 */
package app.relay;

import app.config2.ApplicationProvider;
import app.session.SessionManager2;

public interface AppComponent extends ApplicationProvider {

    NorbeVioLauncher getStartupComponent();

    SessionManager2 getTelemetry();

}
