/*
 * Declares the application component: its builder creates a feature component from a CommonHelper,
 * and the component exposes BuilderBindings through getScheduler.
 */
package app.di8;

import com.att.mobilesecurity.application.ApplicationGraph;

import app.init2.BuilderBindings;

import app.init2.ComponentBuilder;

public interface AppComponent {

    interface Builder extends ComponentBuilder<AppComponent> {
        ApplicationGraph.FeatureComponentImpl createFeatureComponent(CommonHelper fileLogHandler);
    }

    BuilderBindings getScheduler();
}
