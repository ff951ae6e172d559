/*
 * Receives a GetStartedOrExploreNewCardFragment result; ProviderFactory is a Provider of such
 * callbacks that also builds a SecurityCallbackComponentImpl from a ComposeUtils.
 */
package app.ui;

import app.dashboard.cardactions.GetStartedOrExploreNewCardFragment;
import app.init2.Provider;
import app.scan9.ComposeUtils;
import com.att.mobilesecurity.application.AppComponent;

public interface SecurityCallback {
    void onResult(GetStartedOrExploreNewCardFragment fragment);

    interface ProviderFactory extends Provider<SecurityCallback> {
        AppComponent.ActivitySubcomponentImpl.SecurityCallbackComponentImpl createComponent(ComposeUtils composeUtils);
    }
}
