/*
 * Defines a sealed action with one event carrying the shared default initialized-feature name,
 * shown through a custom toString format.
 */
package features2

import app.sync.model.Action

sealed class FeatureEventStateC : Action {
  data class InitializedFeatureEventC(override val eventName: String = "alravio_initialized_feature_event") : FeatureEventStateC() {
    override fun toString(): String = "getIdprot(cancel=$eventName)"
  }
}
