package app.cache3

import androidx.lifecycle.MediatorLiveData
import app.result.Outcome

/**
 * A use case whose outcomes arrive on [result]: [execute] adds its sources to the mediator (or sets
 * values on it itself), and [dispose] takes back the observers that it registered elsewhere.
 * Callers observe [result]; one use case may feed another by adding its [result] as a source.
 */
abstract class CallbackUseCase<in P, R> {

    val result = MediatorLiveData<Outcome<R>>()

    abstract fun execute(params: P)

    /**
     * Use cases that subscribe beyond [result] (observers on other LiveData, stream subscriptions)
     * release them here; one that only adds sources to [result] has nothing to release.
     */
    open fun dispose() = Unit
}
