/*
 * Injection component for the category dashboard screen: it exposes its BuilderBindings and
 * injects a CategoryDashboardActivity, and its Factory creates the subcomponent from
 * DashboardDependencies.
 */
package app.factory2;

import app.init2.BuilderBindings;
import app.init2.Provider;
import app.pending.NorreDorComponent;
import com.att.mobilesecurity.application.AppComponent;
import com.att.mobilesecurity.ui.categorydashboard.CategoryDashboardActivity;

public interface CategoryDashboardComponent extends NorreDorComponent {

  BuilderBindings presenter();

  void inject(CategoryDashboardActivity target);

  interface Factory extends Provider<CategoryDashboardComponent> {
    AppComponent.CategoryDashboardSubcomponent create(DashboardDependencies dependencies);
  }
}
