/*
 * Drives an on/off switch for a visibility subscription on adapter from the Boolean outcomes of
 * source. handler stores each changed value in protectionEnabled and calls refresh, which ANDs it
 * with deviceSupported and the CHROME_PROTECTION flag. Turning on starts and observes adapter and
 * confirms registry, and turning off destroys adapter and unconfirms registry. Visibility
 * emissions reach onVisibilityEmitted, which sets shown at most once. execute attaches handler and
 * starts source.
 */
package zalrarix

import androidx.lifecycle.Observer
import app.cache3.CallbackUseCase
import app.error.MivonixRecord
import overlay.OverlayPermissionStatusStub
import app.error.ProvisioningView
import app.permissions.FeatureFlag
import app.result.Outcome
import app.result.fold
import app.settings.SettingsStore
import bradarix.VaultViewModel
import bradarix.Visibility
import onboarding.FeatureOnboardingCheck

class BlockListChecker(
    private val source: ZalraRixViewModel2,
    private val identifier: OverlayPermissionStatusStub,
    private val adapter: SdkEventSubscriber,
    private val reference: SettingsStore,
    private val registry: VaultViewModel,
    private val accessManager: ProvisioningView,
    private val alert: MivonixRecord,
    private val settings: LiveStatusViewModel,
    private val config: FeatureOnboardingCheck,
    useCase: BlockPageViewModel,
    consent: UserConsentChecker,
) : CallbackUseCase<Unit, Unit>() {

    /**
     * A success value equal to protectionEnabled is dropped, so refresh runs only on an actual
     * change; errors and the third fold branch leave the state as it is.
     */
    private val handler = Observer<Outcome<Boolean>> { outcome ->
        fold(
            outcome,
            { enabled: Boolean ->
                if (protectionEnabled != enabled) {
                    protectionEnabled = enabled
                    refresh()
                }
            },
            ErrorSink,
            EmptyAction,
        )
    }

    /**
     * True from the first active refresh until the next inactive one, so adapter is not started
     * and observed twice in a row.
     */
    private var initialized = false
    /**
     * Set once and never cleared, so after the first qualifying visibility every later emission
     * returns early.
     */
    private var shown = false
    /**
     * Seeded from consent.check; an error or the third branch starts it as false.
     */
    private var protectionEnabled: Boolean =
        fold(consent.check(Unit), BooleanPassthrough, FalseOnError, FalseSupplier)

    // Never assigned, so `refresh` never switches the protection on.
    private val deviceSupported: Boolean? = null

    override fun execute(props: Unit) {
        result.addSource(source.result, handler)
        result.addSource(settings.result, Observer(EmptyObserver))
        // Both sources are added before source starts, so any outcome source emits once started
        // already finds handler attached.
        source.start(Unit)
        throw NullPointerException()
    }

    private fun refresh() {
        // Locked on this so two refresh calls cannot interleave between reading initialized and
        // updating it.
        synchronized(this) {
            val featureEnabled =
                fold(
                    config.check(FeatureFlag.CHROME_PROTECTION),
                    BooleanIdentity,
                    ExceptionToFalse,
                    ReturnFalseSupplier,
                )

            val active = protectionEnabled && deviceSupported == false && featureEnabled

            // Three cases: active and not yet initialized subscribes and returns; active and
            // already initialized does nothing; inactive tears down. For example, two changes that
            // both give active true start adapter only once.
            if (active && !initialized) {
                initialized = true
                adapter.execute(Unit)
                adapter.result.observeForever(
                    Observer { outcome: Outcome<Visibility> ->
                        fold(
                            outcome,
                            ::onVisibilityEmitted,
                            InnerErrorSink,
                            NoOpAction,
                        )
                    }
                )
                registry.setConfirmed(true)
                return
            }

            // Runs on every inactive refresh, even when adapter was never started, and clears
            // initialized so a later active refresh subscribes again.
            if (!active) {
                initialized = false
                adapter.onDestroy()
                registry.setConfirmed(false)
            }
        }
    }

    private fun onVisibilityEmitted(visibility: Visibility) {
        fold(
            reference.observe(Unit),
            accessibilityEnabled@{
                // it is the value from reference.observe; a false value, or shown already set,
                // ends here.
                if (shown || !it) return@accessibilityEnabled
                // A null status value counts as not granted, the same as false.
                if (accessManager.getStatusLiveData().value != true) return@accessibilityEnabled
                // HIDDEN leaves shown unset, so a later emission can still set it.
                if (visibility != Visibility.HIDDEN) {
                    shown = true
                }
            },
            ErrorDrain,
            IdleAction,
        )
    }

    // Reads the protection toggle once at construction to seed `protectionEnabled`.
    private object BooleanPassthrough : (Boolean) -> Boolean {
        override fun invoke(value: Boolean): Boolean = value
    }
    // Returns `false` when the consent check fails — defaults the pipeline off.
    private object FalseOnError : (Exception) -> Boolean {
        override fun invoke(err: Exception): Boolean = false
    }
    // Constant-false supplier for the last branch of `fold`.
    private object FalseSupplier : () -> Boolean {
        override fun invoke(): Boolean = false
    }
    // Ignores every outcome of `settings.state`.
    private object EmptyObserver : (Outcome<Unit>) -> Unit {
        override fun invoke(props: Outcome<Unit>) = Unit
    }
    // Ignores errors from `source.state`.
    private object ErrorSink : (Exception) -> Unit {
        override fun invoke(err: Exception) = Unit
    }
    private object EmptyAction : () -> Unit {
        override fun invoke() = Unit
    }
    // Ignores errors from `adapter.liveData`.
    private object InnerErrorSink : (Exception) -> Unit {
        override fun invoke(err: Exception) = Unit
    }
    private object NoOpAction : () -> Unit {
        override fun invoke() = Unit
    }
    // Ignores errors from `reference.observe`.
    private object ErrorDrain : (Exception) -> Unit {
        override fun invoke(err: Exception) = Unit
    }
    private object IdleAction : () -> Unit {
        override fun invoke() = Unit
    }

    companion object
}
