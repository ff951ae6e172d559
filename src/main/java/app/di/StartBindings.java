package app.di;

import android.app.Application;

import app.config2.ApplicationProvider;
import app.init2.BuilderBindings;
import app.launcher.ActivityComponent;
import app.settings.SettingsHost;

/**
 * The start part's providers in the graph: the running application, the builder bindings that
 * SettingsHost hands out, and the launcher activity's component.
 */
final class StartBindings {
    private StartBindings() {
    }

    static void bind(AppComponent2 graph) {
        Application application = graph.applicationHolder.application;
        graph.bind(SettingsHost.class, () -> new SettingsHost() {
            @Override
            public Application application() {
                return application;
            }

            @Override
            public BuilderBindings getSettingsIntentHandler() {
                return graph.builderBindings();
            }
        });
        graph.bind(ApplicationProvider.class, () -> graph.get(SettingsHost.class));
        graph.bindBuilder(ActivityComponent.ComponentHolder.class, LauncherComponentHolder::new);
    }

    /**
     * LauncherActivity's component. The activity has no injected members, so injecting it (release)
     * sets nothing.
     */
    static final class LauncherComponentHolder implements ActivityComponent.ComponentHolder, ActivityComponent {
        @Override
        public ActivityComponent.ComponentHolder getComponent() {
            return this;
        }

        @Override
        public ActivityComponent get() {
            return this;
        }

        @Override
        public void release() {
        }
    }
}
