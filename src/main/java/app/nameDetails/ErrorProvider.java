/*
 * Declares a NameDetailsViewModel getter and a nested Provider of this interface whose
 * createResult maps a CommonHelper to a Job2.
 */
package app.nameDetails;

import app.di8.CommonHelper;
import app.init2.Provider;
import com.att.mobilesecurity.application.AppComponent;

public interface ErrorProvider {

    NameDetailsViewModel getRequestError();

    interface ProviderFactory extends Provider<ErrorProvider> {
        AppComponent.ScopeGamma.Job2 createResult(CommonHelper commonHelper);
    }
}
