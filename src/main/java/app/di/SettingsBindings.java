package app.di;

import android.app.Application;
import android.preference.PreferenceManager;

import java.util.HashMap;
import java.util.Map;

import account2.AccountSettingsProvider;
import app.analytics8.AnalyticsHelper;
import app.analytics8.ElementAnalyticsLogger;
import app.connectivity2.NetworkStateViewModel;
import app.help.NeedHelpComponentProvider;
import app.help.NeedHelpView;
import app.init2.BuilderBindings;
import app.insurance.dashboard.ActivityFragmentHolder;
import app.insurance.dashboard.InsuranceAndRestorationComponent;
import app.jalrera.OtaPolicyPrefs;
import app.navigation2.Navigator;
import app.network.lookup.NetworkLookup;
import app.ota.OtaScheduler;
import app.settings.ScreenHolder;
import app.settings.SettingsComponent;
import app.settings3.InsuranceAndRestorationItem;
import app.settings3.InsuranceAndRestorationViewModel;
import app.util.ConnectivityObserverImpl;
import app.util.PhoneDialer;
import app.util.ResourceProvider;
import app.viewmodel.SingleViewModelFactory;
import com.att.mobilesecurity.R;
import com.att.mobilesecurity.ui.categorydashboard.insuranceandrestoration.InsuranceAndRestorationActivity;
import hamburger.HamburgerMenuComponent;
import hamburger.HamburgerMenuPresenter;
import settings.SettingsPresenter;

/**
 * Part 14's providers in the graph (settings, profile, account, help): the settings screen's
 * component, with its hamburger menu, and the OTA policy version store that the screen reads; the
 * need-help section (its call-now button) and the insurance and restoration screen that hosts it.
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
        graph.bindBuilder(InsuranceAndRestorationComponent.Factory.class, () -> new InsuranceAndRestorationFactory(graph));
    }

    /**
     * The pages of the insurance and restoration screen, by the screen type its intent names.
     */
    static Map<String, InsuranceAndRestorationItem> insuranceAndRestorationItems() {
        Map<String, InsuranceAndRestorationItem> items = new HashMap<>();
        items.put("LOST_WALLET", new InsuranceAndRestorationItem(R.string.lost_wallet_title,
                R.drawable.advanced_feature_lost_wallet_icon, R.string.lost_wallet_how_it_works,
                R.string.lost_wallet_first_suggestion, R.string.lost_wallet_second_suggestion,
                R.string.lost_wallet_third_suggestion, R.string.lost_wallet_fourth_suggestion,
                R.string.insurance_and_restoration_disclaimer));
        items.put("RESTORATION_SERVICE", new InsuranceAndRestorationItem(R.string.restoration_service_title,
                R.drawable.carousel_lost_wallet_id_restoration, R.string.restoration_service_how_it_works,
                R.string.restoration_service_first_suggestion, R.string.restoration_service_second_suggestion,
                R.string.restoration_service_third_suggestion, null,
                R.string.insurance_and_restoration_disclaimer));
        return items;
    }

    /**
     * Builds the insurance and restoration screen's component; its need-help fragment gets the
     * view model that dials the support number.
     */
    static final class InsuranceAndRestorationFactory implements InsuranceAndRestorationComponent.Factory {
        private final AppComponent2 graph;

        InsuranceAndRestorationFactory(AppComponent2 graph) {
            this.graph = graph;
        }

        @Override
        public app.init2.Provider<InsuranceAndRestorationComponent> create(ActivityFragmentHolder holder) {
            return this;
        }

        @Override
        public InsuranceAndRestorationComponent get() {
            Application application = graph.applicationHolder.application;
            NeedHelpView needHelp = fragment -> fragment.viewModelFactory = new SingleViewModelFactory(
                    new NetworkStateViewModel(new PhoneDialer(application.getPackageManager(), application),
                            new ResourceProvider(application), new ConnectivityObserverImpl(application)));
            Map<Class<?>, app.inject.Factory<app.init2.Provider<?>>> builders = new HashMap<>();
            builders.put(NeedHelpView.NeedHelpComponentFactory.class, () -> new NeedHelpView.NeedHelpComponentFactory() {
                @Override
                public app.init2.Provider<NeedHelpView> create(app.finances.SharedUtils sharedUtils) {
                    return () -> needHelp;
                }

                @Override
                public NeedHelpView get() {
                    return needHelp;
                }
            });
            NeedHelpComponentProvider needHelpProvider = new NeedHelpComponentProvider(new BuilderBindings(builders));
            return new InsuranceAndRestorationComponent() {
                @Override
                public void inject(InsuranceAndRestorationActivity activity) {
                    activity.viewModelFactory = new SingleViewModelFactory(new InsuranceAndRestorationViewModel(
                            insuranceAndRestorationItems(),
                            new ElementAnalyticsLogger(graph.get(AnalyticsHelper.class)),
                            new ConnectivityObserverImpl(application)));
                }

                @Override
                public NeedHelpComponentProvider getComponent() {
                    return needHelpProvider;
                }
            };
        }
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
