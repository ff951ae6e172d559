/*
 * Declares a component that injects DeviceDashboardFragment, and a factory, itself a Provider of
 * this component, whose createPresenter turns a ComposeErrorHandler into a RegistrationPresenter.
 */
package app.registration.di;

import app.compose.ComposeErrorHandler;
import app.dashboard.DeviceDashboardFragment;
import app.init2.Provider;
import com.att.mobilesecurity.application.AppComponent;

public interface RegistrationComponent {

   void inject(DeviceDashboardFragment deviceDashboardFragment);

   interface RegistrationComponentFactory extends Provider<app.registration.di.RegistrationComponent> {

      AppComponent.ComponentScopeB0.RegistrationPresenter createPresenter(ComposeErrorHandler composeErrorHandler);
   }
}
