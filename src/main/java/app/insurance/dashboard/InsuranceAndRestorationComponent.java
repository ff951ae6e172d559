/*
 * Declares a component that injects InsuranceAndRestorationActivity, and a nested factory, itself
 * a Provider of this component, that turns an ActivityFragmentHolder into a Provider of the
 * component.
 */
package app.insurance.dashboard;

import app.help.ComponentProvider;
import app.init2.Provider;
import com.att.mobilesecurity.ui.categorydashboard.insuranceandrestoration.InsuranceAndRestorationActivity;

public interface InsuranceAndRestorationComponent extends ComponentProvider {

   void inject(InsuranceAndRestorationActivity insuranceAndRestorationActivity);

   interface Factory extends Provider<app.insurance.dashboard.InsuranceAndRestorationComponent> {

      Provider<InsuranceAndRestorationComponent> create(ActivityFragmentHolder activityFragmentHolder);
   }
}
