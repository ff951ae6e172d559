package app.permissions

/**
 * Whether one feature of the security SDK is switched on in the feature map.
 */
data class FeatureState(val enabled: Boolean)
