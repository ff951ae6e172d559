/*
 * Defines a sealed action with one event named by the shared initialized-feature default, with a
 * custom string form wrapping that name.
 */
package features2

import app.sync.model.Action

sealed class FeatureEventStateD : Action {
  data class InitializedFeatureEventD(override val eventName: String = "alravio_initialized_feature_event") : FeatureEventStateD() {
    override fun toString(): String = "getProgressForWorkSpecId(casWaiters=$eventName)"
  }
}
