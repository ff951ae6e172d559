/*
 * Builds one of two objects from thirteen injected dependency providers, choosing by an id fixed
 * at construction. Each get() call resolves all thirteen providers for the chosen branch and casts
 * each value to the type expected at that constructor position. The code that creates this factory
 * must therefore pass the providers in exactly the order the chosen id expects. Id 0 yields an
 * EntitlerAccountStateChecker, and any other id yields a DiscoveryClientFactory.
 */
package app.account3;

import android.app.Application;
import android.content.SharedPreferences;

import com.att.mobilesecurity.account.entitler_account.EntitlerAccountStateChecker;
import com.peltara.restclient.Availability;
import com.peltara.restclient.Task2;

import account2.AccountSettingsProvider;
import account2.KeyProvider;
import account2.TokenStore;
import app.config2.BuildInfo2;
import app.device2.SdkVersion;
import app.endpoints.ProviderLookup;
import app.entitlement4.EntitlementPolicy;
import app.entitlement4.EntitlementStateListener;
import app.factory.ClientLogger;
import app.factory.DiscoveryCertificateLoader;
import app.factory.DiscoveryClientFactory;
import app.factory.DiscoveryState;
import app.factory.VerifierFactory;
import app.sytara.error.AuthListener;
import app.premium.transition.ProtectionController;
import app.product.Callbacks;
import binding.DependencyFactory;
import injection.Dependency;
import premium.provisioning.ProvisioningStateProvider;
import provisioning.Refreshable;
import scheduler.api.JobStoreProvider;
import util.placeholder.Placeholder;

public final class AccountServiceFactory implements DependencyFactory {
    /**
     * Selects the product in get(): 0 builds the state checker, and every other value, negative
     * ones included, builds the discovery client factory.
     */
    public final int id;
    /**
     * The thirteen providers are positional, so what each one must supply depends on id; for
     * example, firstProvider supplies a JobStoreProvider for id 0 but an Application for any other
     * id.
     */
    public final Dependency firstProvider;
    public final Dependency secondProvider;
    public final Dependency thirdProvider;
    public final Dependency fourthProvider;
    public final Dependency fifthProvider;
    public final Dependency sixthProvider;
    public final Dependency seventhProvider;
    public final Dependency eighthProvider;
    public final Dependency ninthProvider;
    public final Dependency tenthProvider;
    public final Dependency eleventhProvider;
    public final Dependency twelfthProvider;
    public final Dependency thirteenthProvider;

    /**
     * Stores the providers without resolving them, so nothing is fetched until get() runs; the id
     * comes last, after all thirteen providers.
     */
    public AccountServiceFactory(Dependency firstProvider, Dependency secondProvider, Dependency thirdProvider,
            Dependency fourthProvider, Dependency fifthProvider, DependencyFactory sixthProvider,
            Dependency seventhProvider, Dependency eighthProvider, Dependency ninthProvider, Dependency tenthProvider,
            Dependency eleventhProvider, Dependency twelfthProvider, Dependency thirteenthProvider, int id) {
        this.id = id;
        this.firstProvider = firstProvider;
        this.secondProvider = secondProvider;
        this.thirdProvider = thirdProvider;
        this.fourthProvider = fourthProvider;
        this.fifthProvider = fifthProvider;
        this.sixthProvider = sixthProvider;
        this.seventhProvider = seventhProvider;
        this.eighthProvider = eighthProvider;
        this.ninthProvider = ninthProvider;
        this.tenthProvider = tenthProvider;
        this.eleventhProvider = eleventhProvider;
        this.twelfthProvider = twelfthProvider;
        this.thirteenthProvider = thirteenthProvider;
    }

    @Override
    public final Object get() {
        int id = this.id;
        Dependency thirteenth = this.thirteenthProvider;
        Dependency twelfth = this.twelfthProvider;
        Dependency eleventh = this.eleventhProvider;
        Dependency tenth = this.tenthProvider;
        Dependency ninth = this.ninthProvider;
        Dependency eighth = this.eighthProvider;
        Dependency seventh = this.seventhProvider;
        Dependency sixth = this.sixthProvider;
        Dependency fifth = this.fifthProvider;
        Dependency fourth = this.fourthProvider;
        Dependency third = this.thirdProvider;
        Dependency second = this.secondProvider;
        Dependency first = this.firstProvider;
        switch (id) {
            // A provider wired into the wrong position fails here with a ClassCastException when
            // its value does not fit the cast type.
            case 0:
                return new EntitlerAccountStateChecker((JobStoreProvider) first.get(), (Placeholder) second.get(),
                        (AccountObservables) third.get(), (ProvisioningStateProvider) fourth.get(),
                        (Refreshable) fifth.get(), (rx.Scheduler) sixth.get(), (EntitlementPolicy) seventh.get(),
                        (EntitlementStateListener) eighth.get(), (SdkVersion) ninth.get(),
                        (AccountSettingsProvider) tenth.get(), (AuthListener) eleventh.get(),
                        (ProtectionController) twelfth.get(), (AccountActions) thirteenth.get());
            // Reached for any id other than 0, so an unexpected id builds a DiscoveryClientFactory
            // rather than throwing.
            default:
                return new DiscoveryClientFactory((Application) first.get(), (BuildInfo2) second.get(),
                        (SharedPreferences) third.get(), (KeyProvider) fourth.get(),
                        (DiscoveryCertificateLoader) fifth.get(), (DiscoveryState) sixth.get(),
                        (VerifierFactory) seventh.get(), (ClientLogger) eighth.get(), (TokenStore) ninth.get(),
                        (ProviderLookup) tenth.get(), (Availability) eleventh.get(), (Task2) twelfth.get(),
                        (Callbacks) thirteenth.get());
        }
    }
}
