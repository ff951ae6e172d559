/*
 * Component contract exposing BuilderBindings through getNavigator. Its nested factory, which is
 * also a Provider of the component, builds the implementation from an AttributionUtils instance.
 */
package app.screens;

import app.init2.BuilderBindings;
import app.init2.Provider;
import com.att.mobilesecurity.application.ApplicationComponent;

public interface MainComponent {

    BuilderBindings getNavigator();

    public interface MainComponentFactory extends Provider<MainComponent> {

        ApplicationComponent.MainComponentImpl create(AttributionUtils attributionUtils);
    }
}
