package app.vault2

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/** Emits whether each source value is present and the activation manager is initialized. */
class BooleanCheckFlow(private val source: Flow<String?>, private val checker: VaultActivationManager) : Flow<Boolean> {

    override suspend fun collect(collector: FlowCollector<Boolean>) {
        source.collect(BooleanCheckCollector(collector, checker))
    }

    /** Forwards `true` only for non-null values while the activation manager is initialized. */
    private class BooleanCheckCollector<T>(private val downstream: FlowCollector<Boolean>, private val checker: VaultActivationManager) : FlowCollector<T> {

        /**
         * The checker is read again for every value, so later values can turn true once
         * initialization completes. A null value gives false without querying it.
         */
        override suspend fun emit(value: T) {
            downstream.emit(value != null && checker.isInitialized())
        }
    }
}
