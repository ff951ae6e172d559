/*
 * Component that supplies the recent-call view model; its builder takes the HiyaPhoneNumber to
 * bind before it provides the component.
 */
package app.calls.activity;

import com.att.mobilesecurity.application.AppComponent;
import com.peltara.plugin.att.hiya.calls.internal.data.HiyaPhoneNumber;

import app.init2.Provider;

public interface CallRecentActivityComponent {
    CallRecentActivityViewModel getViewModelFactory();

    public interface CallRecentActivityComponentBuilder extends Provider<CallRecentActivityComponent> {
        AppComponent.CallRecentActivityScope.Builder bindPhoneNumber(HiyaPhoneNumber phoneNumber);
    }
}
