package com.telteno.ucf.domain.app

import app.permissions.FeatureFlag
import app.permissions.FeatureState

/**
 * Wraps a map from each FeatureFlag to its FeatureState, compared by value.
 */
data class ObserveProvisioningStateUseCaseParams(val features: Map<FeatureFlag, FeatureState>)
