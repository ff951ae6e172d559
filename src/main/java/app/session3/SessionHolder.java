/*
 * Application provider that exposes a Session2 through getSession.
 */
package app.session3;

import app.config2.ApplicationProvider;

public interface SessionHolder extends ApplicationProvider {

  Session2 getSession();
}
