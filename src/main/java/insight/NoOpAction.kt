/*
 * Provides a shared empty callback.
 */
package insight

/**
 * Invoking it does nothing, for callers that need a callback.
 */
val NoOpAction: () -> Unit = {}
