/*
 * Injection component contract exposing a DowngradeAccountViewModel; its builder, a Provider of
 * the component, creates the concrete DowngradeComponentImpl from an a0_2 scope.
 */
package app.downgrade;

import app.init2.Provider;
import rt0.a0_2;

import com.att.mobilesecurity.application.AppComponent;

public interface DowngradeComponent {
    DowngradeAccountViewModel getPresenter();

    public interface DowngradeComponentBuilder extends Provider<DowngradeComponent> {
        AppComponent.DowngradeComponentImpl create(a0_2 scope);
    }
}
