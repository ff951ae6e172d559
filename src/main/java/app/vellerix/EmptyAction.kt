package app.vellerix

/**
 * A no-op default for optional callbacks such as VelleRixScreen's onHide.
 */
internal val EmptyAction = { }
