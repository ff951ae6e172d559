/*
 * Checks an entered contact email against the rules for the selected identity type. It then asks
 * the registration repository about the address on the computation scheduler, stores the address
 * in account settings if it is accepted, and rewrites the breach-report settings. The outcome
 * reaches the view on the main-thread scheduler: a dismiss on success, or an invalid-email error
 * otherwise. Work in progress is held in one CompositeSubscription, which sign-out clears. A
 * selected type other than MY_DEVICE or MY_IDENTITY, null included, skips local validation.
 */
package app.contactemail

import account2.AccountSettingsProvider
import account2.AccountSettingsValue
import app.factory.DiscoveryClientFactory
import app.registration3.RegistrationRepository
import app.validation.EmailValidator2
import breach3.BreachReportSettings
import breach3.SettingsStore
import com.peltara.shaded.slf4j.Logger
import rx.Observable
import rx.Scheduler
import rx.subscriptions.CompositeSubscription

internal class ContactEmailPresenter(
    val view: EmailValidationListener,
    private val selectedType: IdentityType?,
    private val account: AccountSettingsProvider,
    private val emailValidator: EmailValidator2,
    private val initViewSubscription: CompositeSubscription,
    val registrar: RegistrationRepository,
    private val restClientFactory: DiscoveryClientFactory,
    private val breachReportSettingStore: SettingsStore,
    private val mainThreadScheduler: Scheduler,
    private val computationScheduler: Scheduler,
    val logger: Logger
) : IdentityScreen {
    override fun onSignIn() {}

    override fun onSignOut() {
        // Clearing unsubscribes any check still in flight, so a late result never reaches the
        // view. The composite stays open, so later adds still run.
        initViewSubscription.clear()
    }

    override fun onCancel() {}

    override fun onCredentialsEntered(email: String?, confirmedEmail: String) {
        when {
            // MY_DEVICE validates only the first address; confirmedEmail is never read on this
            // path.
            selectedType == IdentityType.MY_DEVICE && !emailValidator.isValid(email) -> {
                view.onValidationError(EmailError.INVALID_EMAIL)
                return
            }
            selectedType == IdentityType.MY_IDENTITY &&
                    (!emailValidator.isValid(email) ||
                            !emailValidator.isValid(confirmedEmail) ||
                            email != confirmedEmail) -> {
                if (email != confirmedEmail) {
                    view.onValidationError(EmailError.EMAIL_MISMATCH)
                } else {
                    view.onValidationError(EmailError.INVALID_EMAIL)
                }
                // Returning here skips the repository call and every settings write.
                return
            }
        }

        initViewSubscription.add(
                // The account endpoint takes the address (RegistrationRepository.isValid): true
                // when it answers 200.
                Observable.fromCallable { registrar.isValid(email) }
                        .map { isSubscribed ->
                                            if (isSubscribed) {
                                                // The discovery client made so far, if any, drops
                                                // its cached responses.
                                                restClientFactory.client?.clearCache()

                                                // Only the email slot is filled; every other
                                                // constructor argument is null.
                                                val newValues = AccountSettingsValue(null, null, null, null, email, null, null, null, null, null, null, null, null, null, null, null, null, null, null)
                                                account.setSettings(newValues)
                                            }
                                            // This runs whether or not the address was accepted.
                                            // The stored enabled flag is kept, notifications are
                                            // forced on and set is fixed at 3.
                                            val config = breachReportSettingStore.get()

                                            val builder = BreachReportSettings.Builder()
                                            builder.enabled = config.enabled
                                            builder.notificationsEnabled = true
                                            builder.set = 3
                                            breachReportSettingStore.setSettings(builder.build())
                                            // The flag passes through unchanged so the subscriber
                                            // can choose between dismissing and showing an error.
                                            isSubscribed
                        }
                        .subscribeOn(computationScheduler)
                        .observeOn(mainThreadScheduler)
                        .subscribe(
                                { isSubscribed ->
                                    if (isSubscribed) {
                                        view.onDismiss()
                                    } else {
                                        // A rejected address gets the same INVALID_EMAIL error as
                                        // a local validation failure.
                                        view.onValidationError(EmailError.INVALID_EMAIL)
                                    }
                                },
                                { res ->
                                    view.onValidationError(EmailError.INVALID_EMAIL)
                                    // An exception from the repository call or a settings write
                                    // also ends in INVALID_EMAIL, and it is logged with the
                                    // throwable.
                                    logger.error("Error $res update user email.")
                                }))
    }

    override fun onRetry() {
        // Retry only dismisses the view; it starts no new check.
        view.onDismiss()
    }

    override fun getSelectedType() = selectedType
}
