/*
 * Drives the email edit screen between the view and the account data. start fills the view with
 * the stored email and the screen's texts. submitEmail checks the entered address locally; if it
 * passes, the address goes to the email service inside a callable, and a Boolean outcome or a
 * Throwable comes back to the view. A confirmed update is written to the account repository, and
 * then the activity is finished. Work still pending from submissions is kept in one
 * CompositeSubscription that stop acts on.
 */
package com.peltara.plugin.ui.pelvilor.internal.account.email.leaf;

import android.view.accessibility.AccessibilityManager;

import com.peltara.base.model.AccountInfo;
import com.peltara.base.service.email.EmailService;
import com.peltara.app.network.SessionStore;
import com.peltara.shaded.slf4j.Logger;
import com.peltara.shaded.slf4j.LoggerFactory;
import com.peltara.plugin.account.internal.store.AccountRepository;
import com.peltara.plugin.ui.pelvilor.internal.account.email.EmailInjector;
import com.peltara.plugin.ui.pelvilor.internal.account.email.model.ScreenModel;
import com.peltara.shared.text.validation.EmailValidator;

import java.util.concurrent.Callable;

import n.f_2;

import org.apache.commons.lang3.StringUtils;

import rx.Scheduler;
import rx.functions.Func0;
import rx.subscriptions.CompositeSubscription;
import rx.subscriptions.Subscriptions;

class EmailLeafPresenter {
    private final Logger logger;
    /**
     * Each submission's subscription is added here, so stop can deal with all of them at once.
     */
    private final CompositeSubscription subscriptions = Subscriptions.from();
    private final EmailInjector activity;
    private final EmailView view;
    private final EmailValidator emailValidator;
    private final AccountRepository accountManager;
    private final AccessibilityManager accessibilityManager;
    private final ScreenModel screenModel;
    private final EmailService emailService;
    private final SessionStore sessionManager;
    private final Scheduler ioScheduler;
    private final Scheduler mainScheduler;

    /**
     * The third parameter, named emailService, is the EmailValidator, and the real EmailService
     * arrives as emailService2, so the order of arguments at call sites matters.
     */
    EmailLeafPresenter(EmailInjector activity,
                       EmailView view,
                       EmailValidator emailService,
                       AccountRepository accountManager,
                       AccessibilityManager accessibilityManager,
                       ScreenModel screenModel,
                       EmailService emailService2,
                       SessionStore sessionManager,
                       Scheduler ioScheduler,
                       Scheduler mainScheduler) {
        this.logger = LoggerFactory.getLogger(EmailLeafPresenter.class);
        this.activity = activity;
        this.view = view;
        this.emailValidator = emailService;
        this.accountManager = accountManager;
        this.accessibilityManager = accessibilityManager;
        this.screenModel = screenModel;
        this.emailService = emailService2;
        this.sessionManager = sessionManager;
        this.ioScheduler = ioScheduler;
        this.mainScheduler = mainScheduler;
    }

    private boolean isValidEmail(String email) {
        // isEmpty covers both null and the empty string, so the validator only ever sees at least
        // one character; an empty entry returns false without consulting it.
        return !StringUtils.isEmpty(email) && emailValidator.isValid(email);
    }

    void start() {
        // getAccount() is dereferenced directly, so start expects the repository to already hold
        // an account.
        String email = accountManager.getAccount().getEmail();
        view.setEmail(email);
        bindScreenModel();
        checkAccessibility();
    }

    private void bindScreenModel() {
        view.setTitle(screenModel.descriptionResId());
        view.setDescription(screenModel.saveEmailButtonResId());
    }

    void stop() {
        view.hideKeyboard();
        subscriptions.c();
    }

    void onSubmitEmail(Func0<String> emailGetter) {
        submitEmail(emailGetter);
    }

    void submitEmail(Func0<String> emailGetter) {
        // The getter is called only once, so the same string is validated, sent and later stored
        // even if the field changes in the meantime.
        String email = emailGetter.call();
        if (isValidEmail(email)) {
            view.showProgress();
            // The lambdas send a Boolean outcome, together with the submitted email, to
            // handleUpdateResult, and a Throwable to handleError; the chain's result is kept in
            // subscriptions.
            subscriptions.add((f_2.a((Callable<Boolean>) () -> verifyEmail(email)))
                    .a(ioScheduler)
                    .b(mainScheduler)
                    .b(
                            updateResult -> handleUpdateResult(email, updateResult),
                            this::handleError));
        } else {
            view.showInvalidEmail();
        }
    }

    private boolean verifyEmail(String email) {
        if (emailService.updateEmail(email)) {
            // The session is refreshed only after the service accepts the update. A false result
            // leaves the session untouched, and exceptions from either call propagate out of the
            // callable.
            sessionManager.refresh();
            return true;
        }

        return false;
    }

    private void handleUpdateResult(String email, boolean isValidEmail) {
        // Progress is hidden first in both branches, so the indicator goes away whatever the
        // outcome.
        view.hideProgress();
        if (isValidEmail) {
            // The new AccountInfo carries only the email; what updateAccount does with the other
            // fields is up to the repository.
            AccountInfo.Builder builder = AccountInfo.builder();
            builder.setEmail(email);
            accountManager.updateAccount(builder.build());
            this.activity.finish();
        } else {
            view.showInvalidEmail();
        }
    }

    private void handleError(Throwable throwable) {
        // Failures are logged and then shown to the user the same way as a rejected address.
        logger.error("Failed to update email", throwable);
        view.hideProgress();
        view.showInvalidEmail();
    }

    private void checkAccessibility() {
        // The warning and the keyboard appear only when the accessibility manager reports that it
        // is not enabled.
        if (!accessibilityManager.isEnabled()) {
            view.showAccessibilityWarning();
            view.showKeyboard();
        }
    }
}
