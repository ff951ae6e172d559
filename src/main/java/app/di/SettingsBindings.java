package app.di;

import android.app.Application;
import android.preference.PreferenceManager;

import account2.AccountSettingsProvider;
import app.jalrera.OtaPolicyPrefs;
import app.navigation2.Navigator;
import app.network.lookup.NetworkLookup;
import app.ota.OtaScheduler;
import app.settings.ScreenHolder;
import app.settings.SettingsComponent;
import hamburger.HamburgerMenuComponent;
import hamburger.HamburgerMenuPresenter;
import settings.SettingsPresenter;

/**
 * Part 14's providers in the graph (settings, profile, account, help): the settings screen's
 * component, with its hamburger menu, and the OTA policy version store that the screen reads.
 */
final class SettingsBindings {
    private SettingsBindings() {
    }

    static void bind(AppComponent2 graph) {
        Application application = graph.applicationHolder.application;
        // The installed OTA policy version, kept in the application's default preferences; its
        // feature group is the OTA policy capability, looked up by name.
        graph.bind(OtaScheduler.class, () -> new OtaPolicyPrefs(
                graph.get(NetworkLookup.class).get("send_metadata_ota_policy"),
                PreferenceManager.getDefaultSharedPreferences(application)));
        graph.bindBuilder(SettingsComponent.Builder.class, () -> new SettingsBuilder(graph));
    }

    /**
     * Builds the settings screen's component once the screen (its holder) is set.
     */
    static final class SettingsBuilder implements SettingsComponent.Builder {
        private final AppComponent2 graph;
        private ScreenHolder holder;

        SettingsBuilder(AppComponent2 graph) {
            this.graph = graph;
        }

        @Override
        public SettingsComponent.Builder withArgs(ScreenHolder holder) {
            this.holder = holder;
            return this;
        }

        @Override
        public SettingsComponent build() {
            ScreenHolder screen = holder;
            Navigator navigator = graph.get(Navigator.class);
            return new SettingsComponent() {
                @Override
                public void inject(com.att.mobilesecurity.ui.settings.SettingsActivity activity) {
                    activity.presenter = new SettingsPresenter(screen.getView(), screen.getActivity(),
                            graph.get(AccountSettingsProvider.class), graph.get(OtaScheduler.class), navigator);
                }

                @Override
                public HamburgerMenuComponent.Factory hamburgerMenuComponentFactory() {
                    return (activity, view) -> button -> button.presenter =
                            new HamburgerMenuPresenter(activity, view, navigator);
                }
            };
        }

        @Override
        public SettingsComponent get() {
            return build();
        }
    }
}
