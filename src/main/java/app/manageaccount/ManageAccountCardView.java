/*
 * Injects dependencies into the dashboard manage-account card fragment, and its nested factory
 * creates the card subcomponent from a ServiceLocator.
 */
package app.manageaccount;

import app.di.components.ServiceLocator;
import app.init2.Provider;

import com.att.mobilesecurity.application.AppComponent;
import com.att.mobilesecurity.ui.categorydashboard.obvevio.passwords.manageaccountcard.DashboardManageAccountCardFragment;

public interface ManageAccountCardView {

    public interface ManageAccountCardComponent extends Provider<ManageAccountCardView> {
        AppComponent.ComponentRegistry.Subcomponent createManageAccountCardSubcomponent(ServiceLocator serviceLocator);
    }

    void inject(DashboardManageAccountCardFragment dashboardManageAccountCardFragment);
}
