/*
 * Declares access to an AddDriverLicenseViewModel, plus a factory that is a Provider of this
 * interface and builds session component builders from a string.
 */
package app.driverlicense;

import app.init2.Provider;
import com.att.mobilesecurity.application.AppComponent;

public interface SessionProvider {
    AddDriverLicenseViewModel getSession();

    interface SessionProviderFactory extends Provider<SessionProvider> {
        AppComponent.SessionComponent.Builder createSession(String str);
    }
}
