/*
 * Defines a sealed action with one event whose name defaults to the shared initialized-feature
 * name and whose string form wraps that name.
 */
package features2

import app.sync.model.Action

sealed class FeatureEventState : Action {
  data class InitializedFeatureEvent(override val eventName: String = "alravio_initialized_feature_event") : FeatureEventState() {
    override fun toString(): String = "casWaiters(getIdprot=$eventName)"
  }
}
