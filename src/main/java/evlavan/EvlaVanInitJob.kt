/*
 * Starts three coroutines in the given scope, each collecting a view-model flow and writing its
 * values elsewhere. One watches the threats state map and sets a shared-preference flag once an
 * entry has a non-null value. The other two copy Boolean flows from the manager into the
 * monitoringState and monitoringToggle fields of the UI state. The jobs share only the view model
 * and run until the scope is cancelled or their flows complete.
 */
package evlavan

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch
import preferences.putBooleanPreference

/**
 * Start state collector jobs
 */
public class EvlaVanInitJob(private val viewModel: EvlaVanViewModel) {
    /**
     * Each collector gets its own launch because collect suspends until its flow ends, so running
     * them in one coroutine would start only the first.
     */
    public fun start(scope: CoroutineScope) {
        scope.launch { SurveyStateCollectorJob(viewModel).run() }
        scope.launch { MonitoringStateCollectorJob(viewModel).run() }
        scope.launch { MonitoringToggleCollectorJob(viewModel).run() }
    }

    public class SurveyStateCollectorJob(private val viewModel: EvlaVanViewModel) {
        public suspend fun run() {
            this.viewModel.getThreatsState().collect(SurveyPreferenceWriter(viewModel))
        }

        private class SurveyPreferenceWriter(private val viewModel: EvlaVanViewModel) : FlowCollector<Map<*, *>> {
            override suspend fun emit(value: Map<*, *>) {
                // Empty maps are skipped. The loop writes the flag at most once per emitted map,
                // on the first non-null value, and a later qualifying map writes it again.
                if (value.isNotEmpty() && value.values.isNotEmpty()) {
                    for (entry in value.entries) {
                        if (entry.value != null) {
                            putBooleanPreference(this.viewModel.deviceStateRepository.getSharedPreferences(), "is_social_media_monitoring_survey_checked", true)
                            break
                        }
                    }
                }
            }
        }
    }

    public class MonitoringStateCollectorJob(private val viewModel: EvlaVanViewModel) {
        public suspend fun run() {
            this.viewModel.getEvlaVanManager().b().collect(MonitoringFlagWriter(viewModel))
        }

        private class MonitoringFlagWriter(private val viewModel: EvlaVanViewModel) : FlowCollector<Boolean> {
            override suspend fun emit(value: Boolean) {
                val mutableStateFlow = this.viewModel.getUiState()
                var current: SocialMediaThreatUiState
                // This is a compare-and-set retry loop: if another writer changes the state
                // between the read and the write, the copy is rebuilt from the newer value so no
                // other field is lost.
                do {
                    current = mutableStateFlow.value
                } while (!mutableStateFlow.compareAndSet(current, current.copy(monitoringState = value)))
            }
        }
    }

    public class MonitoringToggleCollectorJob(private val viewModel: EvlaVanViewModel) {
        public suspend fun run() {
            this.viewModel.getEvlaVanManager().o().collect(MonitoringToggleWriter(viewModel))
        }

        private class MonitoringToggleWriter(private val viewModel: EvlaVanViewModel) : FlowCollector<Boolean> {
            override suspend fun emit(value: Boolean) {
                val mutableStateFlow = this.viewModel.getUiState()
                var current: SocialMediaThreatUiState
                // This is the same retry loop as above, changing only monitoringToggle.
                do {
                    current = mutableStateFlow.value
                } while (!mutableStateFlow.compareAndSet(current, current.copy(monitoringToggle = value)))
            }
        }
    }
}
