/*
 * Runs password generation from the view model's event flow, debounced so that a burst of requests
 * leads to a single generation.
 */
package app.passwords

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.FlowPreview
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.launch

internal class ObserveGeneratePasswordEventCoroutine(
    private val viewModel: PasswordAccountViewModel,
) {

    /**
     * Observe [generatePasswordEvents] with debounce.
     */
    @OptIn(FlowPreview::class)
    suspend operator fun invoke(scope: CoroutineScope) {
        with(viewModel) {
            // An event passes only if no newer one arrives within 300 ms; for example, three
            // events sent 100 ms apart yield only the last.
            generatePasswordEvents
                .debounce { 300 }
                .collect { action ->
                    viewModelScope.launch(dispatcher) {
                        // Each generation runs in its own coroutine on the view model scope, so
                        // collection goes on without waiting for it.
                        GeneratePasswordCoroutine(
                            viewModel = viewModel,
                            action = action
                        ).invoke(scope)
                    }
                }
        }
    }
}
