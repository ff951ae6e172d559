/*
 * Defines a sealed action with one event using the shared default initialized-feature name,
 * printed through its own custom string form.
 */
package features2

import app.sync.model.Action

sealed class FeatureEventStateB : Action {
  data class InitializedFeatureEventB(override val eventName: String = "alravio_initialized_feature_event") : FeatureEventStateB() {
    override fun toString(): String = "casWaiters(getProgressForWorkSpecId=$eventName)"
  }
}
