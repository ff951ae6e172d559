/*
 * Component contract that hands out the dashboard's BreachNewsViewModel; its nested factory builds
 * the dashboard component implementation from a ServiceLocator.
 */
package app.monitor.ui;

import com.att.mobilesecurity.application.AppComponent;

import app.addservice.BreachNewsViewModel;
import app.di.components.ServiceLocator;
import app.init2.ComponentFactory;

public interface DashboardNavigator {
    BreachNewsViewModel getDashboard();

    interface DashboardNavigatorFactory extends ComponentFactory<DashboardNavigator> {
        AppComponent.DashboardComponentImpl createScreen(ServiceLocator serviceLocator);
    }
}
