package app.dashboard.cardactions

// No-op lambda replacements for default parameter values
object NoOpLambdaOne : Function0<Unit> {
    /**
     * Default for onResume in exploreNewScreen; invoking it does nothing at all.
     */
    override fun invoke() {}
}
