/*
 * Serves as a single BindingFactory for several onboarding-related objects: a spam text protection
 * controller, an upgrade error handler, an access token manager, an intro notification controller,
 * or a set of settings codecs. The constructor a caller uses picks the object: the nine-argument
 * one takes an explicit type, create() gives type 1, and the a_2 constructor gives type 4. get()
 * switches on type and pulls each dependency from its provider at call time, so construction
 * resolves nothing. Repeated get() calls ask the providers again, and for type 4 they build a new
 * codec set.
 */
package app.welviro;

import android.app.NotificationManager;
import android.content.Context;
import android.content.SharedPreferences;

import androidx.browser.customtabs.a_2;

import actions.Startable;
import app.analytics6.AppServiceProvider;
import app.holder3.ApplicationHolder;
import app.auth.AccessTokenStore;
import app.sytara.error.AuthListener;
import app.billing.PaymentErrorDialogs;
import app.safebrowsing2.SafeBrowsingStateSource;
import buildconfig.BuildInfo;
import com.peltara.shaded.slf4j.Logger;
import app.entitlement4.RegistrationCacheManager;
import factories.BindingFactory;
import startup.IntroNotificationController;
import app.navigation2.Navigator;
import javax.inject.Provider;
import provisioning.AccessTokenManager;
import provisioning.HttpStatusMapper;
import provisioning.ProvisioningClient;
import provisioning.TokenValidityCheck;
import subjects.AuthDataSubject;
import relay.ValueRelay;
import results.ResultMapper;
import app.network.result.ResultSource;
import app.provider.SafeBrowsingController;
import app.di.factory2.ServiceSwitchFactory;
import app.factory2.ServiceFactory;
import settingscodec.AvSettingsCodec;
import settingscodec.AvSettingsCodecFactory;
import settingscodec.EmailSettingsCodec;
import settingscodec.EmailSettingsCodecFactory;
import settingscodec.LanguageSettingsCodec;
import settingscodec.LanguageSettingsCodecFactory;
import settingscodec.MissingDeviceSettingsCodec;
import settingscodec.MissingDeviceSettingsCodecFactory;
import settingscodec.NetworkSettingsCodec;
import settingscodec.NetworkSettingsCodecFactory;
import settingscodec.SafeBrowsingSettingsCodec;
import settingscodec.SafeBrowsingSettingsCodecFactory;
import settingscodec.SettingsCodec;
import settingscodec.TimeSettingsCodec;
import settingscodec.TimeSettingsCodecFactory;
import app.analytics8.AnalyticsTracker;
import app.forcedupdate2.UpdateStatusSource;
import app.di.providers.ViewServiceFactory;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import rx.Observable;
import rx.Scheduler;

/**
 * One class serves five bindings chosen by type. Types 0 to 3 build a controller from seven
 * providers plus extra. Type 4, like any other value, builds the settings codec set. extra is
 * typed Object because it holds an Provider for types 0 to 3 but the codec module for type
 * 4.
 */
public final class OnboardingFactory implements BindingFactory {
    /**
     * Positional dependency slots whose meaning changes with type. For type 4 they hold the seven
     * codec factory singletons in the order av, language, missing device, safe browsing, network,
     * time, email.
     */
    public final Provider provider1;
    public final Provider provider2;
    public final Provider provider3;
    public final Provider provider4;
    public final Provider provider5;
    public final Provider provider6;
    public final Provider provider7;

    public final Object extra;
    public final int type;

    /**
     * Stores the type as given with a Provider in extra, which suits types 0 to 3. get() treats
     * every other type as the codec case and casts extra to a_2.
     */
    public OnboardingFactory(Provider provider1, Provider provider2, Provider provider3, Provider provider4, Provider provider5, Provider provider6, Provider provider7, Provider extra, int type) {
        this.type = type;
        this.provider1 = provider1;
        this.provider2 = provider2;
        this.provider3 = provider3;
        this.provider4 = provider4;
        this.provider5 = provider5;
        this.provider6 = provider6;
        this.provider7 = provider7;
        this.extra = extra;
    }

    /**
     * Fixes type at 4 and fills the seven slots with the shared factory instances. get() later
     * asks each factory for its codec and passes codecModule on to createSet.
     */
    public OnboardingFactory(a_2 codecModule) {
        this.type = 4;
        this.extra = codecModule;
        AvSettingsCodecFactory avFactory = AvSettingsCodecFactory.instance;
        LanguageSettingsCodecFactory languageFactory = LanguageSettingsCodecFactory.instance;
        MissingDeviceSettingsCodecFactory missingDeviceFactory = MissingDeviceSettingsCodecFactory.instance;
        SafeBrowsingSettingsCodecFactory safeBrowsingFactory = SafeBrowsingSettingsCodecFactory.instance;
        NetworkSettingsCodecFactory networkFactory = NetworkSettingsCodecFactory.instance;
        TimeSettingsCodecFactory timeFactory = TimeSettingsCodecFactory.instance;
        EmailSettingsCodecFactory emailFactory = EmailSettingsCodecFactory.instance;

        this.provider1 = avFactory;
        this.provider2 = languageFactory;
        this.provider3 = missingDeviceFactory;
        this.provider4 = safeBrowsingFactory;
        this.provider5 = networkFactory;
        this.provider6 = timeFactory;
        this.provider7 = emailFactory;
    }

    /**
     * Builds a type 1 factory, so get() returns the upgrade error handler. Arguments map by
     * position: provider1 gives the payment error dialogs, provider2 the auth listener,
     * appServiceProvider the application holder, provider3 the registration cache, provider4 the
     * navigator, viewServiceFactory and serviceSwitchFactory the two schedulers, and
     * serviceFactory, stored as extra, the logger.
     */
    public static OnboardingFactory create(
            Provider provider1,
            Provider provider2,
            AppServiceProvider appServiceProvider,
            Provider provider3,
            Provider provider4,
            ViewServiceFactory viewServiceFactory,
            ServiceSwitchFactory serviceSwitchFactory,
            ServiceFactory serviceFactory
    ) {
        return new OnboardingFactory(
                provider1,
                provider2,
                appServiceProvider,
                provider3,
                provider4,
                viewServiceFactory,
                serviceSwitchFactory,
                serviceFactory,
                1
        );
    }

    /**
     * Gathers the seven codecs into a new HashSet. The set keeps no order, and codecs that are
     * equal collapse into one entry, so the result can hold fewer than seven elements.
     */
    public static HashSet createSet(
            a_2 codecModule,
            AvSettingsCodec avSettingsCodec,
            LanguageSettingsCodec languageSettingsCodec,
            MissingDeviceSettingsCodec missingDeviceSettingsCodec,
            SafeBrowsingSettingsCodec safeBrowsingSettingsCodec,
            NetworkSettingsCodec networkSettingsCodec,
            TimeSettingsCodec timeSettingsCodec,
            EmailSettingsCodec emailSettingsCodec
    ) {
        // Throws NullPointerException when codecModule is null, before the set is built.
        codecModule.getClass();
        return new HashSet(Arrays.asList(new SettingsCodec[]{
                avSettingsCodec,
                languageSettingsCodec,
                missingDeviceSettingsCodec,
                safeBrowsingSettingsCodec,
                networkSettingsCodec,
                timeSettingsCodec,
                emailSettingsCodec
        }));
    }

    @Override
    public final Object get() {
        // Each branch calls all seven slot providers plus extra, left to right, and casts the
        // results to the constructor's parameter types. A slot wired with the wrong type fails
        // here with ClassCastException.
        switch (this.type) {
            // Type 0: slot 7 and extra supply the two Scheduler arguments, and their order decides
            // which parameter each scheduler fills.
            case 0:
                return new SpamTextProtectionController(
                        (Context) this.provider1.get(),
                        (ValueRelay) this.provider2.get(),
                        (AnalyticsTracker) this.provider3.get(),
                        (SafeBrowsingController) this.provider4.get(),
                        (OnboardingPreferences) this.provider5.get(),
                        (SafeBrowsingStateSource) this.provider6.get(),
                        (Scheduler) this.provider7.get(),
                        (Scheduler) ((Provider) this.extra).get()
                );
            case 1:
                return new com.att.mobilesecurity.ui.onboarding.upgrade.UpgradeAccountErrorHandler(
                        (PaymentErrorDialogs) this.provider1.get(),
                        (AuthListener) this.provider2.get(),
                        (ApplicationHolder) this.provider3.get(),
                        (RegistrationCacheManager) this.provider4.get(),
                        (Navigator) this.provider5.get(),
                        (Scheduler) this.provider6.get(),
                        (Scheduler) this.provider7.get(),
                        (Logger) ((Provider) this.extra).get()
                );
            // Type 2: slot 5 provides a raw Observable and extra the HTTP status mapper.
            case 2:
                return new AccessTokenManager(
                        (ProvisioningClient) this.provider1.get(),
                        (AccessTokenStore) this.provider2.get(),
                        (TokenValidityCheck) this.provider3.get(),
                        (AuthDataSubject) this.provider4.get(),
                        (rx.Observable) this.provider5.get(),
                        (ResultMapper) this.provider6.get(),
                        (ResultSource) this.provider7.get(),
                        (HttpStatusMapper) ((Provider) this.extra).get()
                );
            // Type 3: extra yields a raw Set, which is passed on unchecked as the last argument.
            case 3:
                return new IntroNotificationController(
                        (SharedPreferences) this.provider1.get(),
                        (UpdateStatusSource) this.provider2.get(),
                        (Scheduler) this.provider3.get(),
                        (rx.Observable) this.provider4.get(),
                        (Startable) this.provider5.get(),
                        (NotificationManager) this.provider6.get(),
                        (BuildInfo) this.provider7.get(),
                        (Set) ((Provider) this.extra).get()
                );
            // Any type other than 0 to 3 lands here and needs extra to hold the a_2 value that the
            // codec constructor stores. Each codec comes from its factory slot; for example, slot
            // 1 comes from the av factory.
            default:
                return createSet(
                        (a_2) this.extra,
                        (AvSettingsCodec) this.provider1.get(),
                        (LanguageSettingsCodec) this.provider2.get(),
                        (MissingDeviceSettingsCodec) this.provider3.get(),
                        (SafeBrowsingSettingsCodec) this.provider4.get(),
                        (NetworkSettingsCodec) this.provider5.get(),
                        (TimeSettingsCodec) this.provider6.get(),
                        (EmailSettingsCodec) this.provider7.get()
                );
        }
    }
}
