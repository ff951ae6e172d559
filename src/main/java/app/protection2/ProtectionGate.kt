/*
 * Each flag source's observer stores its last successful value in its own field and then
 * republishes the combined result. Failure and loading outcomes change nothing and publish
 * nothing. execute registers both observers and then starts the state source.
 */
package app.protection2

import androidx.lifecycle.Observer
import app.cache3.CallbackUseCase
import app.permissions.FeatureToggles
import app.result.Outcome
import app.result.fold
import javax.inject.Inject
import overlay.OverlayPermissionRequest

/**
 * Publishes whether protection runs, combining two flag sources with the feature toggle.
 */
class ProtectionGate @Inject constructor(
    private val settings: OverlayPermissionRequest,
    private val userState: FeatureToggles,
    private val stateSource: ZalraRixViewModel2
) : CallbackUseCase<Unit, Boolean>() {

    /**
     * Both fields start false, so the published value stays false until the settings source has
     * delivered a true success.
     */
    private var paused: Boolean = false
    private var active: Boolean = false

    override fun execute(params: Unit) {
        // Observe both flag sources, then run the state source
        result.addSource(stateSource.result, firstFlagObserver)
        result.addSource(settings.result, secondFlagObserver)
        stateSource.execute(Unit)
    }

    private val firstFlagObserver = Observer<Outcome<Boolean>> { result -> bindFirstFlag(result) }

    private val secondFlagObserver = Observer<Outcome<Boolean>> { result -> bindSecondFlag(result) }

    private fun bindFirstFlag(result: Outcome<Boolean>) {
        result.fold(
            onSuccess = {
                paused = it
                publishState()
            },
            onFailure = {
            },
            onLoading = {
            }
        )
    }

    private fun bindSecondFlag(result: Outcome<Boolean>) {
        result.fold(
            onSuccess = {
                active = it
                publishState()
            },
            onFailure = {
            },
            onLoading = {
            }
        )
    }

    private fun publishState() {
        // The toggle is read on every publish rather than cached. With paused=false, the toggle
        // enabled and active=true the result is Success(true); every other combination gives
        // Success(false).
        val running = !paused && userState.isEnabled() && active
        result.value = Outcome.Success(running)
    }

    companion object {
    }
}
