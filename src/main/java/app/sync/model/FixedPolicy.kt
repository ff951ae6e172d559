/*
 * Wraps a single WaitMode as a CompletionResult, carrying nothing else.
 */
package app.sync.model

class FixedPolicy(override val policy: WaitMode) : CompletionResult
