/*
 * Injection contract for the breach news center screen: it fills a BreachNewsCenterActivity's
 * dependencies and exposes the presenter bindings, while its nested factory builds the component
 * from a BreachNewsContext.
 */
package breach.news.ui;

import com.att.mobilesecurity.application.AppComponent;
import com.att.mobilesecurity.ui.categorydashboard.obvevio.identities.breachnews.BreachNewsCenterActivity;

import app.init2.BuilderBindings;
import app.init2.ComponentFactory;

public interface BreachNewsCenterBinder {

    void inject(BreachNewsCenterActivity activity);

    BuilderBindings getPresenter();

    interface BreachNewsCenterFactory extends ComponentFactory<BreachNewsCenterBinder> {
        AppComponent.BreachNewsCenterComponentImpl createComponent(BreachNewsContext context);
    }
}
