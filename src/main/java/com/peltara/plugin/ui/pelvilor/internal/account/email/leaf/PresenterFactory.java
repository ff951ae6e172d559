package com.peltara.plugin.ui.pelvilor.internal.account.email.leaf;

import android.view.accessibility.AccessibilityManager;

import com.peltara.base.service.email.EmailService;
import com.peltara.app.network.SessionStore;
import com.peltara.plugin.account.internal.store.AccountRepository;
import com.peltara.plugin.ui.pelvilor.internal.account.email.EmailInjector;
import com.peltara.plugin.ui.pelvilor.internal.account.email.model.ScreenModel;
import com.peltara.shared.text.validation.EmailValidator;

import dagger.internal.Factory;

import javax.inject.Provider;

import rx.Scheduler;

/**
 * Creates EmailLeafPresenter instances from ten injected providers. The providers are stored
 * without being called and are only queried inside get. Each get therefore asks every provider
 * once, in constructor order, and builds a new presenter; whether the collaborators are shared
 * between presenters depends on those providers. The static create is a named alternative to the
 * constructor and takes the same parameters.
 */
public final class PresenterFactory implements Factory<EmailLeafPresenter> {

    private final Provider<EmailInjector> injectorProvider;

    private final Provider<EmailView> viewProvider;

    /**
     * Despite its name this provider supplies the EmailValidator, which the presenter stores as
     * emailValidator.
     */
    private final Provider<EmailValidator> accountServiceProvider;

    private final Provider<AccountRepository> accountManagerProvider;

    private final Provider<AccessibilityManager> accessibilityManagerProvider;

    private final Provider<ScreenModel> screenModelProvider;

    private final Provider<EmailService> emailServiceProvider;

    private final Provider<SessionStore> sessionManagerProvider;

    /**
     * The io and main schedulers share the type Scheduler, so swapping them here, in the
     * constructor or in get would still compile; only the parameter order tells them apart.
     */
    private final Provider<Scheduler> ioSchedulerProvider;

    private final Provider<Scheduler> mainSchedulerProvider;

    public PresenterFactory(Provider<EmailInjector> injectorProvider,
                            Provider<EmailView> viewProvider,
                            Provider<EmailValidator> accountServiceProvider,
                            Provider<AccountRepository> accountManagerProvider,
                            Provider<AccessibilityManager> accessibilityManagerProvider,
                            Provider<ScreenModel> screenModelProvider,
                            Provider<EmailService> emailServiceProvider,
                            Provider<SessionStore> sessionManagerProvider,
                            Provider<Scheduler> ioSchedulerProvider,
                            Provider<Scheduler> mainSchedulerProvider) {
        // Nothing is fetched here, so a provider that would fail only fails once get runs.
        this.injectorProvider = injectorProvider;
        this.viewProvider = viewProvider;
        this.accountServiceProvider = accountServiceProvider;
        this.accountManagerProvider = accountManagerProvider;
        this.accessibilityManagerProvider = accessibilityManagerProvider;
        this.screenModelProvider = screenModelProvider;
        this.emailServiceProvider = emailServiceProvider;
        this.sessionManagerProvider = sessionManagerProvider;
        this.ioSchedulerProvider = ioSchedulerProvider;
        this.mainSchedulerProvider = mainSchedulerProvider;
    }

    @Override
    public EmailLeafPresenter get() {
        // The arguments follow EmailLeafPresenter's positional parameter order. The validator goes
        // third and the EmailService seventh, matching that constructor's emailService and
        // emailService2 parameters, and a reordering of either list has to be mirrored in the
        // other.
        return new EmailLeafPresenter(injectorProvider.get(),
                viewProvider.get(),
                accountServiceProvider.get(),
                accountManagerProvider.get(),
                accessibilityManagerProvider.get(),
                screenModelProvider.get(),
                emailServiceProvider.get(),
                sessionManagerProvider.get(),
                ioSchedulerProvider.get(),
                mainSchedulerProvider.get());
    }

    public static PresenterFactory create(Provider<EmailInjector> injectorProvider,
                                          Provider<EmailView> viewProvider,
                                          Provider<EmailValidator> accountServiceProvider,
                                          Provider<AccountRepository> accountManagerProvider,
                                          Provider<AccessibilityManager> accessibilityManagerProvider,
                                          Provider<ScreenModel> screenModelProvider,
                                          Provider<EmailService> emailServiceProvider,
                                          Provider<SessionStore> sessionManagerProvider,
                                          Provider<Scheduler> ioSchedulerProvider,
                                          Provider<Scheduler> mainSchedulerProvider) {
        // Returns a new factory on each call; the factory keeps no cache of presenters.
        return new PresenterFactory(injectorProvider,
                viewProvider,
                accountServiceProvider,
                accountManagerProvider,
                accessibilityManagerProvider,
                screenModelProvider,
                emailServiceProvider,
                sessionManagerProvider,
                ioSchedulerProvider,
                mainSchedulerProvider);
    }
}
