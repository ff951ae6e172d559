package app.di;

import android.app.Application;
import android.provider.Settings;

import app.config2.BuildInfo2;
import app.device2.ValueProvider;
import services.CopyServiceProvider;

import app.config2.ApplicationProvider;
import app.init2.BuilderBindings;
import app.launcher.ActivityComponent;
import app.settings.SettingsHost;

/**
 * The start part's providers in the graph: the running application, the builder bindings that
 * SettingsHost hands out, the launcher activity's component, and the build information and device
 * id (CopyServiceProvider) that the vault SDK's setup reads.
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
        BuildInfo2 buildInfo = new BuildInfo2();
        graph.bind(CopyServiceProvider.class, () -> new CopyServiceProvider() {
            @Override
            public ValueProvider getDeviceIdProvider() {
                return () -> Settings.Secure.getString(application.getContentResolver(), Settings.Secure.ANDROID_ID);
            }

            @Override
            public BuildInfo2 buildConfigWrapper() {
                return buildInfo;
            }

            @Override
            public time.Clock clock() {
                return graph.clock1;
            }
        });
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
