/*
 * Registers the settings area's providers and screen builders in the graph: the OTA policy version
 * store, factories for the settings, insurance and restoration, profile, account type and remove
 * account screens, and the subscription view model. Each factory keeps only the graph and builds
 * its presenter or view model when get or build is called, reading shared services such as the
 * navigator, account settings, analytics, the provisioning server and feature groups by name from
 * the graph at that moment. The settings and account type builders need their holder set before
 * they build. The profile and insurance factories fill their own BuilderBindings maps so that
 * child screens can find their factories by interface class.
 */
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
        // Each supplier makes a factory that holds only the graph; the screen's collaborators are
        // read when that factory builds.
        graph.bindBuilder(app.profile2.ProfilePresenter.PresenterFactory.class, () -> new ProfilePresenterFactory(graph));
        graph.bindBuilder(accounttype.AccountTypeComponent.AccountTypeComponentBuilder.class, () -> new AccountTypeBuilder(graph));
        graph.bindBuilder(app.removeaccount.SubscriptionComponent.SubscriptionComponentBuilder.class, () -> new RemoveAccountBuilder(graph));
        // The subscription screen's view model: the account, its eligibility on the carrier's
        // provisioning service, and the plan charges, as the onboarding reads them.
        graph.bind(app.subscription.SubscriptionViewModel.class, () -> {
            // Both feature groups, zero_rated_eligible and zero_rated_bundle, come from this one
            // lookup.
            NetworkLookup groups = graph.get(NetworkLookup.class);
            // The one policy object goes to the checker and to the rules built over it, so both
            // judge eligibility against the same policy.
            provisioning.EligibilityPolicy policy = new provisioning.EligibilityPolicy();
            return new app.subscription.SubscriptionViewModel(
                    ((OnboardingBindings.Account) graph.get(account2.AccountComponent.class)).accountStateManager,
                    new app.enrollment.ServiceEligibilityChecker(graph.get(premium.provisioning.PremiumActivationService.class),
                            policy, new provisioning.EligibilityRules(policy), groups.get("zero_rated_eligible")),
                    new PhoneDialer(application.getPackageManager(), application), OnboardingBindings.planCharges(graph),
                    graph.get(Navigator.class), new ConnectivityObserverImpl(application),
                    new app.analytics.events3.AnalyticsTracker(graph.get(AnalyticsHelper.class)),
                    groups.get("zero_rated_bundle"), rx.schedulers.Schedulers.io(), OnboardingBindings.attSimGroup(graph));
        });
    }

    /**
     * The pages of the insurance and restoration screen, by the screen type its intent names.
     */
    static Map<String, InsuranceAndRestorationItem> insuranceAndRestorationItems() {
        // A new map is made on each call, so each view model gets its own copy; a key must equal
        // the screen type string that the activity's intent names, or that screen has no page.
        Map<String, InsuranceAndRestorationItem> items = new HashMap<>();
        items.put("LOST_WALLET", new InsuranceAndRestorationItem(R.string.lost_wallet_title,
                R.drawable.advanced_feature_lost_wallet_icon, R.string.lost_wallet_how_it_works,
                R.string.lost_wallet_first_suggestion, R.string.lost_wallet_second_suggestion,
                R.string.lost_wallet_third_suggestion, R.string.lost_wallet_fourth_suggestion,
                R.string.insurance_and_restoration_disclaimer));
        // The restoration page has three suggestions, so its fourth slot is null, while the
        // lost-wallet page fills all four.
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

        /**
         * The holder is not used; create hands back this factory, so the component is built by the
         * later get call.
         */
        @Override
        public app.init2.Provider<InsuranceAndRestorationComponent> create(ActivityFragmentHolder holder) {
            return this;
        }

        @Override
        public InsuranceAndRestorationComponent get() {
            Application application = graph.applicationHolder.application;
            // One need-help injector per component; each fragment it injects gets its own
            // NetworkStateViewModel, which dials through PhoneDialer and watches connectivity.
            NeedHelpView needHelp = fragment -> fragment.viewModelFactory = new SingleViewModelFactory(
                    new NetworkStateViewModel(new PhoneDialer(application.getPackageManager(), application),
                            new ResourceProvider(application), new ConnectivityObserverImpl(application)));
            // The child bindings, keyed by factory interface, let NeedHelpComponentProvider find
            // the need-help factory; both create and get return the same injector.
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
            // The provider is made once per component and returned by every getComponent call on
            // it.
            NeedHelpComponentProvider needHelpProvider = new NeedHelpComponentProvider(new BuilderBindings(builders));
            return new InsuranceAndRestorationComponent() {
                @Override
                public void inject(InsuranceAndRestorationActivity activity) {
                    // Each inject makes a new view model with a fresh items map, so each activity
                    // gets its own state.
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
     * The profile screen's entries: each names its icon, its label and the event it sends, the
     * event whose branch in app.navigation.ProfileEventHandler opens that entry's page (Subscription
     * its route, Help and About the settings info pages, App settings the system's page).
     */
    static java.util.List<app.profile2.SettingsActionItem> profileActionItems() {
        // All seven entries use the one profile icon; they differ only in label and event, and the
        // list order is the order the screen shows.
        int icon = R.drawable.ic_profile_user_icon;
        return java.util.Arrays.asList(
                new app.profile2.SettingsActionItem(icon, R.string.profile_account_details, com.att.mobilesecurity.compose.profile.ProfileScreenEvent.OpenAccountDetails.INSTANCE),
                new app.profile2.SettingsActionItem(icon, R.string.profile_subscription, com.att.mobilesecurity.compose.profile.ProfileScreenEvent.RetryAction.INSTANCE),
                new app.profile2.SettingsActionItem(icon, R.string.profile_set_up_features, com.att.mobilesecurity.compose.profile.ProfileScreenEvent.OpenSetUpFeatures.INSTANCE),
                new app.profile2.SettingsActionItem(icon, R.string.profile_settings, com.att.mobilesecurity.compose.profile.ProfileScreenEvent.OpenSettings.INSTANCE),
                new app.profile2.SettingsActionItem(icon, R.string.profile_help, com.att.mobilesecurity.compose.profile.ProfileScreenEvent.OpenSubscription.INSTANCE),
                new app.profile2.SettingsActionItem(icon, R.string.profile_about_active_armor, com.att.mobilesecurity.compose.profile.ProfileScreenEvent.OpenHelp.INSTANCE),
                new app.profile2.SettingsActionItem(icon, R.string.profile_app_settings, com.att.mobilesecurity.compose.profile.ProfileScreenEvent.OpenAbout.INSTANCE));
    }

    /**
     * The self-heal that the profile's Subscription entry runs: the account's plan brought in line
     * with the carrier's eligibility answer (the graph's provisioning server), on the program's
     * eligibility rules; the account's attributes are reported through analytics.
     */
    static app.provisioning5.SelfHealer selfHealer(AppComponent2 graph) {
        Application application = graph.applicationHolder.application;
        premium.provisioning.PremiumActivationService server = graph.get(premium.provisioning.PremiumActivationService.class);
        // The same account state manager is passed twice to the service below, in two of its
        // parameter slots.
        app.premium4.AccountStateManager account = ((OnboardingBindings.Account) graph.get(account2.AccountComponent.class)).accountStateManager;
        // The package name plus _preferences is the file Android's default shared preferences use,
        // so the billing holder and the transition store share it with code that calls
        // PreferenceManager.
        android.content.SharedPreferences preferences = application.getSharedPreferences(application.getPackageName() + "_preferences", 0);
        // Policy and rules are made once here and handed both to the service and to its
        // eligibility checker, so the two judge on the same instances.
        provisioning.EligibilityPolicy policy = new provisioning.EligibilityPolicy();
        provisioning.EligibilityRules rules = new provisioning.EligibilityRules(policy);
        // The listener is read once; the attribute helper's supplier returns this same listener on
        // every call.
        app.analytics.AnalyticsListener analytics = graph.get(app.analytics.AnalyticsComponent.class).getListener();
        return new app.provisioning5.SelfHealingService(server, policy, rules,
                new app.enrollment.ServiceEligibilityChecker(server, policy, rules,
                        graph.get(NetworkLookup.class).get("zero_rated_eligible")),
                account, new app.billing.PreferencesHolder(preferences),
                new app.analytics6.PrefsUserAttributeHelper(() -> analytics, application.getSharedPreferences("user_attributes", 0)),
                account, new app.premium.transition.SharedPreferencesTransitionStore(preferences),
                new app.skus.GooglePremiumStatus());
    }

    /**
     * Builds the profile screen's presenter: its host hands out one view model, made from the
     * account settings, the stored survey answers and the app's version; refresh reloads the
     * account's profile.
     */
    static final class ProfilePresenterFactory implements app.profile2.ProfilePresenter.PresenterFactory {
        private final AppComponent2 graph;

        ProfilePresenterFactory(AppComponent2 graph) {
            this.graph = graph;
        }

        /**
         * The profile arguments are not used; the factory itself is returned, so the presenter is
         * built by get.
         */
        @Override
        public app.init2.Provider<app.profile2.ProfilePresenter> createPresenter(profile.ProfileStatusArgs args) {
            return this;
        }

        @Override
        public app.profile2.ProfilePresenter get() {
            Application application = graph.applicationHolder.application;
            AccountSettingsProvider account = graph.get(AccountSettingsProvider.class);
            // The survey list is kept as JSON under survey_items and the screen's flags under
            // their own keys, all in the profile_settings file.
            android.content.SharedPreferences preferences = application.getSharedPreferences("profile_settings", 0);
            // The survey answers and flags the profile screen reads, kept as JSON in the app's
            // preferences.
            app.settings4.SettingsStore store = PasswordManagerBindings.settingsStore(preferences, "survey_items");
            // A pending upgrade on the account shows as an upgrade in progress.
            app.norredor.StateSource pendingType = distinct -> account.observeSettings().map(settings ->
                    settings.deviceState() == account2.AccountSettings.DeviceState.PENDING
                            ? app.norredor.PendingStateType.UPGRADE_IN_PROGRESS : app.norredor.PendingStateType.NONE);
            // A scheduler over this Handler posts its work to the main looper; the profile view
            // model and the support view model both use it.
            android.os.Handler mainThread = new android.os.Handler(android.os.Looper.getMainLooper());
            AnalyticsHelper analytics = graph.get(AnalyticsHelper.class);
            // One view model is made per get; the host, the refresh call and the child bindings
            // below all refer to this instance.
            com.att.mobilesecurity.compose.profile.ProfileViewModel viewModel = new com.att.mobilesecurity.compose.profile.ProfileViewModel(
                    application, account, new app.util.PhotoFileManager(application), profileActionItems(), store,
                    selfHealer(graph), pendingType, null, null, OnboardingBindings.webPages(graph),
                    OnboardingBindings.registrationCache(graph), new ConnectivityObserverImpl(application),
                    new app.analytics.events3.ErrorEvents(analytics),
                    graph.get(NetworkLookup.class).get("twilio_device_authentication"),
                    rx.schedulers.Schedulers.from(mainThread::post), rx.schedulers.Schedulers.computation(),
                    rx.schedulers.Schedulers.io(), new app.analytics8.SettingsAnalyticsTracker(analytics));
            // The host returns the view model made above, so whatever the profile host shows is
            // what refresh reloads.
            app.profile2.ProfileHost host = () -> viewModel;
            // Child screens look up their factories by interface class in this map: the host
            // factory and the support view model factory.
            Map<Class<?>, app.inject.Factory<app.init2.Provider<?>>> builders = new HashMap<>();
            builders.put(app.profile2.ProfileHost.ProfileHostFactory.class, () -> new app.profile2.ProfileHost.ProfileHostFactory() {
                @Override
                public app.init2.Provider<app.profile2.ProfileHost> createHost(com.att.mobilesecurity.compose.profile.ProfileMarker marker) {
                    return this;
                }

                @Override
                public app.profile2.ProfileHost get() {
                    return host;
                }
            });
            // The help and about pages' view model: the account, the navigator, the program's web
            // pages; the log manager is not in the build yet (null).
            builders.put(app.about.SupportViewModel.Factory.class, () -> (app.about.SupportViewModel.Factory) () ->
                    new app.about.SupportViewModel((app.premium4.AccountStateManager) account, graph.get(Navigator.class),
                            OnboardingBindings.webPages(graph), graph.get(logmanager.LogUploader.class),
                            graph.get(com.peltara.logmanagercore.LogHeaderInformation.class), new ConnectivityObserverImpl(application),
                            new app.analytics8.SettingsAnalyticsTracker(analytics), rx.schedulers.Schedulers.io(),
                            rx.schedulers.Schedulers.from(mainThread::post)));
            // The child screens read these bindings through getProfileHost to reach the shared
            // host and to make the help and about view model.
            BuilderBindings profileHost = new BuilderBindings(builders);
            return new app.profile2.ProfilePresenter() {
                @Override
                public void refresh() {
                    // Reloading goes through the one shared view model, so the host's screen shows
                    // the new profile.
                    viewModel.loadUserProfile();
                }

                @Override
                public BuilderBindings getProfileHost() {
                    return profileHost;
                }
            };
        }
    }

    /**
     * Builds the remove account screen's presenter: the removal of the line's service on the
     * graph's provisioning server (as RemoveSubscriptionInteractor's removal path calls it; the
     * interactor is out), its failures mapped to the screen's dialog, the removed-service flag that
     * the onboarding reads, the support page for the help entries, the features the plan would lose
     * (the account's plan, the monitored services, the vault's documents).
     */
    static final class RemoveAccountBuilder implements app.removeaccount.SubscriptionComponent.SubscriptionComponentBuilder {
        private final AppComponent2 graph;

        RemoveAccountBuilder(AppComponent2 graph) {
            this.graph = graph;
        }

        @Override
        public app.init2.Provider<app.removeaccount.SubscriptionComponent> createSubcomponent() {
            return this;
        }

        @Override
        public app.removeaccount.SubscriptionComponent get() {
            Application application = graph.applicationHolder.application;
            // The server is read once; the removal supplier below calls removeService on it each
            // time it is asked.
            premium.provisioning.PremiumActivationService server = graph.get(premium.provisioning.PremiumActivationService.class);
            // This feature group, looked up by name, goes to the error mapper, which maps the
            // removal's failures to the screen's dialog.
            features.FeatureGroup volteIneligible = graph.get(NetworkLookup.class).get("volte_ineligible");
            // The removal result's account is dropped and mapped to Unit, so the presenter sees
            // only whether removal completed or failed; main-thread work here runs on the
            // application's main executor.
            app.removeaccount.RemoveSubscriptionPresenter presenter = new app.removeaccount.RemoveSubscriptionPresenter(
                    graph.get(Navigator.class), () -> server.removeService().map(account -> kotlin.Unit.INSTANCE),
                    new app.removeaccount.RemoveSubscriptionErrorMapper2(OnboardingBindings.registrationCache(graph), volteIneligible),
                    new app.warning.ServicesStatusProvider(new app.plan.AttPlanTypeProvider(OnboardingBindings.attSimGroup(graph),
                            graph.get(AccountSettingsProvider.class)), graph.get(app.breach4.BreachRepository2.class),
                            graph.get(identity.data.DocumentStore.class), rx.schedulers.Schedulers.io(), rx.schedulers.Schedulers.computation()),
                    OnboardingBindings.webPages(graph), new ConnectivityObserverImpl(application),
                    rx.schedulers.Schedulers.io(), rx.schedulers.Schedulers.from(application.getMainExecutor()),
                    new analytics.events.AccountChangeEvents(graph.get(AnalyticsHelper.class), new app.analytics6.PlanInfoProvider()),
                    new app.removeaccount.ServiceRemovedDialogPreferences(application.getSharedPreferences("service_removed_dialog", 0)));
            // The presenter is made once per get, and the returned component hands out that same
            // presenter.
            return () -> presenter;
        }
    }

    /**
     * Builds the account type screen's component once the screen (its holder) is set: its
     * presenter follows the account and the plans' charges.
     */
    static final class AccountTypeBuilder implements accounttype.AccountTypeComponent.AccountTypeComponentBuilder {
        private final AppComponent2 graph;
        /**
         * Set by activityModule and read by build; if build runs first, the holder is null and the
         * built component throws NullPointerException when it injects.
         */
        private accounttype.AccountTypeActivityHolder holder;

        AccountTypeBuilder(AppComponent2 graph) {
            this.graph = graph;
        }

        @Override
        public accounttype.AccountTypeComponent.AccountTypeComponentBuilder activityModule(accounttype.AccountTypeActivityHolder holder) {
            // Returns this builder so activityModule and build can be chained.
            this.holder = holder;
            return this;
        }

        @Override
        public accounttype.AccountTypeComponent build() {
            // The holder is copied into a local before the lambda captures it, so a later
            // activityModule call does not change a component already built.
            accounttype.AccountTypeActivityHolder screen = holder;
            android.os.Handler mainThread = new android.os.Handler(android.os.Looper.getMainLooper());
            // Each injection makes a new presenter over the holder's view and activity; of the
            // plan charges only their event stream is passed.
            return activity -> activity.presenter = new accounttype.AccountTypePresenter(screen.getView(), screen.getActivity(),
                    graph.get(AccountSettingsProvider.class), OnboardingBindings.planCharges(graph).events(),
                    graph.get(Navigator.class), rx.schedulers.Schedulers.from(mainThread::post));
        }

        @Override
        public accounttype.AccountTypeComponent get() {
            // get builds the same way build does, so the holder must be set first here too.
            return build();
        }
    }

    /**
     * Builds the settings screen's component once the screen (its holder) is set.
     */
    static final class SettingsBuilder implements SettingsComponent.Builder {
        private final AppComponent2 graph;
        /**
         * Set by withArgs and read by build; if build runs first, the settings presenter is made
         * from a null holder and inject throws NullPointerException.
         */
        private ScreenHolder holder;

        SettingsBuilder(AppComponent2 graph) {
            this.graph = graph;
        }

        @Override
        public SettingsComponent.Builder withArgs(ScreenHolder holder) {
            // Returns this builder so withArgs and build can be chained.
            this.holder = holder;
            return this;
        }

        @Override
        public SettingsComponent build() {
            // The holder is copied before capture, and the navigator is read once, so the settings
            // presenter and every hamburger menu presenter made by this component share it.
            ScreenHolder screen = holder;
            Navigator navigator = graph.get(Navigator.class);
            return new SettingsComponent() {
                @Override
                public void inject(com.att.mobilesecurity.ui.settings.SettingsActivity activity) {
                    // The OTA scheduler passed here is the OtaPolicyPrefs bound above, so the
                    // screen reads the stored policy version through it.
                    activity.presenter = new SettingsPresenter(screen.getView(), screen.getActivity(),
                            graph.get(AccountSettingsProvider.class), graph.get(OtaScheduler.class), navigator);
                }

                @Override
                public HamburgerMenuComponent.Factory hamburgerMenuComponentFactory() {
                    // The factory takes the activity and view and returns an injector that gives
                    // each button a new HamburgerMenuPresenter over the shared navigator.
                    return (activity, view) -> button -> button.presenter =
                            new HamburgerMenuPresenter(activity, view, navigator);
                }
            };
        }

        @Override
        public SettingsComponent get() {
            // get is the same as build, so withArgs must be called first.
            return build();
        }
    }
}
