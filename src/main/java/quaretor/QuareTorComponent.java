/*
 * Dependency interfaces for the QuareTor data screen: one supplies its view model, and its factory
 * builds an activity result handler from SharedUtils.
 */
package quaretor;

import com.att.mobilesecurity.application.AppComponent;

import app.finances.SharedUtils;
import app.init2.Provider;

public interface QuareTorComponent {
    QuareTorDataViewModel getViewModel();

    public interface QuareTorComponentFactory extends Provider<QuareTorComponent> {
        AppComponent.ComponentScopeV2.ActivityResultHandler createViewModel(SharedUtils sharedUtils);
    }

}
