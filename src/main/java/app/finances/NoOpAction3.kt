/*
 * Does nothing when invoked, so it can be passed wherever a () -> Unit is required but no action
 * should run.
 */
package app.finances

private object NoOpAction3 : () -> Unit {
    override fun invoke() {
        // No-op
    }
}
