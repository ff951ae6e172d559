package app.di;

import android.app.Application;
import android.content.SharedPreferences;
import android.provider.Settings;

import java.lang.reflect.Type;
import java.util.List;

import com.google.gson.Gson;

import account2.AccountSettingsProvider;
import analytics.PasswordResetDispatcher;
import analytics.events.BiometricFeatureTracker;
import analytics.events.MasterPasswordEvents;
import analytics.events.VaultUnlockEvents;
import app.analytics8.AnalyticsHelper;
import app.analytics8.ElementAnalyticsLogger;
import app.analytics8.FeatureEnabledAnalyticsProvider;
import app.analytics8.IdentityAnalyticsProperties;
import app.analytics8.ProviderHolder;
import app.biometric.ScreenComponent;
import app.evrato.AlteFenHelper;
import app.evrato.AlteFenSdkInitializer;
import app.evrato.NtpTimeClient;
import app.evrato.VaultUnlockRetryManagerImpl;
import app.flow2.VaultUnlockRetryMessages;
import app.masterkey.login.MasterKeyComponent;
import app.masterkey.setup.MasterKeySetupHost;
import app.masterkey.setup.MasterKeySetupViewModel;
import app.pelnolio.PelnoLioGate;
import app.navigation3.DelegatingProvider;
import app.resources.AppUtils;
import app.sample.data.PasswordsViewModel;
import evrato.adapter.webaccount.WebAccountInteractorImpl;
import identity.data.ImportRepository;
import com.att.mobilesecurity.application.Screen;
import app.vault.grouping.UserInfoGroups;
import com.peltara.shaded.slf4j.Logger;
import com.peltara.shaded.slf4j.LoggerFactory;
import app.settings4.SettingsStore;
import app.util.ConnectivityObserverImpl;
import app.util.ResourceProvider;
import app.vault4.VaultLifecycleManager;
import deeplink.referral.ReferralDeepLinkHandler;
import kotlinx.coroutines.Dispatchers;
import selsabex.biometric.BiometricAlteFenHelper;
import vault.export.SettingsInteractor;

/**
 * The password manager's part of the graph (part 13): the master-key screens' components
 * (MasterKeySetupHost, which MasterKeySetupActivity and the master_key routes build through
 * MasterKeySetupHost.ViewModelFactory; the unlock's MasterKeyComponent and the biometric step's
 * ScreenComponent) over the vault that the start runs (StartBindings.vaultSdk).
 */
final class PasswordManagerBindings {
    private PasswordManagerBindings() {
    }

    static void bind(AppComponent2 graph) {
        graph.bindBuilder(MasterKeySetupHost.ViewModelFactory.class, () -> new MasterKeySetupHost.ViewModelFactory() {
            @Override
            public app.init2.Provider<MasterKeySetupHost> createViewModel(Object module) {
                return this;
            }

            @Override
            public MasterKeySetupHost get() {
                return () -> masterKeySetupViewModel(graph);
            }
        });
        graph.bindBuilder(MasterKeyComponent.MasterKeyComponentFactory.class, () -> new MasterKeyComponent.MasterKeyComponentFactory() {
            @Override
            public MasterKeyComponent.Builder createScreen(app.dns2.DnsCodec module) {
                return this::get;
            }

            @Override
            public MasterKeyComponent get() {
                MasterKeySetupViewModel viewModel = masterKeySetupViewModel(graph);
                return () -> viewModel;
            }
        });
        graph.bindBuilder(ScreenComponent.Factory.class, () -> new ScreenComponent.Factory() {
            @Override
            public Screen.Supplier createScreen(AppUtils module) {
                return this::get;
            }

            @Override
            public ScreenComponent get() {
                return screenComponent(graph);
            }
        });
    }

    /**
     * The biometric step's component (biometric_authentication): a master-key view model (the
     * route takes the graph's own when there is one), its vault biometric helper and the
     * biometric login's state tracker.
     */
    static ScreenComponent screenComponent(AppComponent2 graph) {
        MasterKeySetupViewModel viewModel = masterKeySetupViewModel(graph);
        SharedPreferences preferences = graph.applicationHolder.application.getSharedPreferences("settings", 0);
        BiometricFeatureTracker tracker = new BiometricFeatureTracker(preferences, graph.get(AnalyticsHelper.class),
                featureFlags(preferences));
        return new ScreenComponent() {
            @Override
            public MasterKeySetupViewModel getSession() {
                return viewModel;
            }

            @Override
            public BiometricAlteFenHelper getDispatcher() {
                return viewModel.getUnlockResultHolder();
            }

            @Override
            public BiometricFeatureTracker getPreferences() {
                return tracker;
            }
        };
    }

    /** Whether each feature that the analytics report on is on, kept in the given preferences. */
    static FeatureEnabledAnalyticsProvider featureFlags(SharedPreferences preferences) {
        return (key, enabled) -> preferences.edit().putBoolean("analytics_feature_enabled_" + key.getKey(), enabled).apply();
    }

    /**
     * The migration of monitored identity items into the vault, which a first unlock starts
     * (reset). Its program class, app.pelnolio.AssetsMigrationManagerImpl, is not in the build:
     * it reads the user-information endpoint through absent types (pt0.c_2, the document store's
     * convertDocument/addDocument/...); until it comes in, a start is logged and nothing moves.
     */
    static final PelnoLioGate MIGRATION = new PelnoLioGate() {
        private final Logger logger = LoggerFactory.getLogger("VaultMigration");

        @Override
        public UserInfoGroups getVault() {
            return null;
        }

        @Override
        public boolean isVaultUnlocked() {
            return false;
        }

        @Override
        public void reset() {
            logger.info("Vault-Migration: the migration of monitored items is not in the build; nothing to migrate");
        }
    };

    /**
     * A new master-key view model over the vault's helpers, its unlock retry counter, the
     * settings interactor for changing the master password and the migration of monitored items
     * that an unlock starts (MIGRATION).
     */
    static MasterKeySetupViewModel masterKeySetupViewModel(AppComponent2 graph) {
        Application application = graph.applicationHolder.application;
        AnalyticsHelper analytics = graph.get(AnalyticsHelper.class);
        AlteFenSdkInitializer sdk = StartBindings.vaultSdk(graph);
        AlteFenHelper vault = new AlteFenHelper(() -> sdk);
        VaultUnlockRetryManagerImpl retries = new VaultUnlockRetryManagerImpl(application, new NtpTimeClient());
        ResourceProvider resources = new ResourceProvider(application);
        SharedPreferences preferences = application.getSharedPreferences("settings", 0);
        AccountSettingsProvider accounts = graph.get(AccountSettingsProvider.class);
        return new MasterKeySetupViewModel(application,
                new MasterPasswordEvents(analytics, featureFlags(preferences)),
                vault, new BiometricAlteFenHelper(sdk, vault, retries), resources,
                new SettingsInteractor(retries), settingsStore(preferences, "vault_items"),
                new VaultUnlockEvents(analytics), MIGRATION, new ProviderHolder(analytics),
                new ElementAnalyticsLogger(analytics), new PasswordResetDispatcher(analytics),
                new IdentityAnalyticsProperties(accounts,
                        Settings.Secure.getString(application.getContentResolver(), Settings.Secure.ANDROID_ID)),
                new ConnectivityObserverImpl(application), retries, new VaultUnlockRetryMessages(retries, resources),
                Dispatchers.getIO());
    }

    /**
     * The vault's auto-lock, a start-up step (StartupBindings): it watches the process lifecycle
     * and locks an unlocked vault when the app goes to the background, noting that it was
     * unlocked ("vault_was_unlocked" in the vault's settings).
     */
    static VaultLifecycleManager vaultLifecycleManager(AppComponent2 graph) {
        Application application = graph.applicationHolder.application;
        AlteFenSdkInitializer sdk = StartBindings.vaultSdk(graph);
        AlteFenHelper vault = new AlteFenHelper(() -> sdk);
        return new VaultLifecycleManager(vault, new ReferralDeepLinkHandler(rx.Observable::empty),
                new BiometricAlteFenHelper(sdk, vault, new VaultUnlockRetryManagerImpl(application, new NtpTimeClient())),
                application.getSharedPreferences("settings", 0), Dispatchers.getIO(), application);
    }

    /**
     * The passwords page's view model (app.sample.data.PasswordsFragment, whose component hands it
     * on): the account's paid flag from the graph's account manager, read on the I/O scheduler and
     * delivered on the main thread, and the vault's saved web accounts through the program's
     * ImportRepository (WebAccountManagerImpl over the vault facade).
     */
    static PasswordsViewModel passwordsViewModel(AppComponent2 graph) {
        Application application = graph.applicationHolder.application;
        android.os.Handler mainThread = new android.os.Handler(android.os.Looper.getMainLooper());
        return new PasswordsViewModel(((OnboardingBindings.Account) graph.get(account2.AccountComponent.class)).accountStateManager,
                new ConnectivityObserverImpl(application), rx.schedulers.Schedulers.from(mainThread::post),
                Dispatchers.getIO(), rx.schedulers.Schedulers.io(),
                (ImportRepository) new DelegatingProvider(WebAccountInteractorImpl::new, 1).get());
    }

    /** A view model's flags, and its list as JSON under listKey, kept in the given preferences. */
    static SettingsStore settingsStore(SharedPreferences preferences, String listKey) {
        Gson gson = new Gson();
        return new SettingsStore() {
            @Override
            public Object fromJson(List defaultValue, Type type) {
                String json = preferences.getString(listKey, null);
                return json == null ? defaultValue : gson.fromJson(json, type);
            }

            @Override
            public void putList(List value) {
                preferences.edit().putString(listKey, gson.toJson(value)).apply();
            }

            @Override
            public boolean getBoolean(String key, boolean defaultValue) {
                return preferences.getBoolean(key, defaultValue);
            }

            @Override
            public void putBoolean(String key, boolean value) {
                preferences.edit().putBoolean(key, value).apply();
            }
        };
    }
}
