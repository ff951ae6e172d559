/*
 * ApplicationProvider that also supplies the current Refreshable session.
 */
package app.session2;

import app.config2.ApplicationProvider;

public interface SessionProvider extends ApplicationProvider {

    Refreshable currentSession();
}
