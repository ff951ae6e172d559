/*
 * Returns one dependency per providerId, 0 to 13, from a single injected provider, with any other
 * id handled like the default branches. Most ids cast the provider's object and reject null with a
 * NullPointerException; ids 4, 11 and 13 build a new object from it on each call, and 5 and 10
 * read from the Application. Ids 6 and 8, 7 and 12, and 9 plus unknown ids go through the helper
 * methods, which switch on providerId again.
 */
package com.peltara.plugin.notifications.internal;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import com.att.mobilesecurity.R;
import com.peltara.evsaza.Command;

import account.AccountRepository;
import account2.AccountSettingsProvider;
import app.analysis.VpnStateProvider;
import app.broadcast.InstallReceiverRegistration;
import checks.NullCheck;
import components.PluginComponent;
import app.state.ResultMapper;
import app.evsaza.EvsazaCommandPair;
import placeholder.PlaceholderComponent;
import javax.inject.Provider;
import receivers.ReceiverConfig;
import reporting.InventoryReportingState;
import app.retry.RestServiceImpl;
import rx.Observable;
import scream.ScreamCommandHandler;
import app.scream.ScreamServiceLauncher;
import app.settings.PlaceholderHolder;
import subjects.AuthDataSubject;
import app.theft.DalmeRoPermissions;
import app.safebrowsing3.TlsSocketFactoryProvider;

public final class NotificationsProviders implements app.info.Provider {
    public final int providerId;
    public final Object module;
    /**
     * Its result type depends on providerId; a mismatched pairing fails a cast with a
     * ClassCastException.
     */
    public final Provider dependencyProvider;

    public NotificationsProviders(Object module, Provider dependencyProvider, int providerId) {
        this.providerId = providerId;
        this.module = module;
        this.dependencyProvider = dependencyProvider;
    }

    /**
     * Declared to return PluginComponent, so both PlaceholderHolder and PlaceholderComponent must
     * be PluginComponent types for these returns to compile.
     */
    public PluginComponent getPluginComponent() {
        switch (providerId) {
            // Only 9 matches, so every other id that reaches this method, including through the
            // default of get, returns a PlaceholderComponent.
            case 9: {
                final PlaceholderHolder holder = (PlaceholderHolder) dependencyProvider.get();
                if (holder == null) {
                    throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
                }
                return holder;
            }
            default: {
                final PlaceholderComponent component = (PlaceholderComponent) dependencyProvider.get();
                if (component == null) {
                    throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
                }
                return component;
            }
        }
    }

    public ReceiverConfig getReceiverConfig() {
        switch (providerId) {
            // Only 6 matches here, so id 8 reaches the default and returns DalmeRoPermissions.
            case 6: {
                final InstallReceiverRegistration registration = (InstallReceiverRegistration) dependencyProvider.get();
                if (registration == null) {
                    throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
                }
                return registration;
            }
            default: {
                final DalmeRoPermissions permissions = (DalmeRoPermissions) dependencyProvider.get();
                if (permissions == null) {
                    throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
                }
                return permissions;
            }
        }
    }

    /**
     * Returns the raw rx.Observable type, so callers get no element type.
     */
    public Observable getEventObservable() {
        switch (providerId) {
            // Ids 7 and 12 both expect an AuthDataSubject, so both branches do the same.
            case 7: {
                final AuthDataSubject subject = (AuthDataSubject) dependencyProvider.get();
                if (subject == null) {
                    throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
                }
                return subject;
            }
            default: {
                final AuthDataSubject subject = (AuthDataSubject) dependencyProvider.get();
                if (subject == null) {
                    throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
                }
                return subject;
            }
        }
    }

    @Override
    public Object get() {
        switch (providerId) {
            case 0: {
                final NotificationPresenter presenter = (NotificationPresenter) dependencyProvider.get();
                // Each null check like this fails at provision time, so callers of get never see
                // null from these ids.
                if (presenter == null) {
                    throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
                }
                return presenter;
            }
            case 1: {
                // Ids 1 to 3 pass the provider's object through unchanged after the null check;
                // whether it is the same instance each time depends on that provider.
                final AccountRepository repository = (AccountRepository) dependencyProvider.get();
                if (repository == null) {
                    throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
                }
                return repository;
            }
            case 2: {
                final RestServiceImpl restService = (RestServiceImpl) dependencyProvider.get();
                if (restService == null) {
                    throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
                }
                return restService;
            }
            case 3: {
                final VpnStateProvider vpnStateProvider = (VpnStateProvider) dependencyProvider.get();
                if (vpnStateProvider == null) {
                    throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
                }
                return vpnStateProvider;
            }
            case 4: {
                final ScreamServiceLauncher launcher = (ScreamServiceLauncher) dependencyProvider.get();
                // The command instance is shared by the pair and its handler, so both see the same
                // command object.
                final Command command = new Command("missing_device", "scream");
                return new EvsazaCommandPair(command, new ScreamCommandHandler(launcher, command));
            }
            case 5: {
                // The provider must supply an Application; mode 0 is Context.MODE_PRIVATE, so the
                // ncpreferences file is private to the app.
                final Context context = (Application) dependencyProvider.get();
                final SharedPreferences sharedPreferences = context.getSharedPreferences("ncpreferences", 0);
                NullCheck.requireNonNull(sharedPreferences);
                return sharedPreferences;
            }
            case 6:
                return getReceiverConfig();
            case 7:
                return getEventObservable();
            case 8:
                return getReceiverConfig();
            case 9:
                return getPluginComponent();
            case 10: {
                final Context context = (Application) dependencyProvider.get();
                // The string is resolved with the Application's current locale at each call.
                final String message = context.getString(R.string.forced_update_dialog_message);
                NullCheck.requireNonNull(message);
                return message;
            }
            case 11: {
                final AccountSettingsProvider settingsProvider = (AccountSettingsProvider) dependencyProvider.get();
                // distinctUntilChanged drops a mapped value equal to the one before it, so the
                // reporting state only sees changes.
                final Observable observable = settingsProvider.observeSettings().map(new ResultMapper(23)).distinctUntilChanged();
                // A new InventoryReportingState wraps the observable on every call.
                return new InventoryReportingState(observable);
            }
            case 12:
                return getEventObservable();
            case 13: {
                // Unlike 5 and 10, this cast accepts any Context.
                final Context context = (Context) dependencyProvider.get();
                // A new instance per call, with its context field set directly after construction.
                final TlsSocketFactoryProvider factoryProvider = new TlsSocketFactoryProvider();
                factoryProvider.context = context;
                return factoryProvider;
            }
            default:
                // Ids outside 0 to 13 end up here, for example 14 yields the PlaceholderComponent
                // from getPluginComponent's default.
                return getPluginComponent();
        }
    }
}
