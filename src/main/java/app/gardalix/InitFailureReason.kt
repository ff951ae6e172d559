/*
 * Failure reasons that the init flow maps into InitError values.
 */
package app.gardalix

internal sealed class InitFailureReason {
    object Unspecified : InitFailureReason()
}
