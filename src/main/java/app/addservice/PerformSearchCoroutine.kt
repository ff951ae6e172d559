package app.addservice

class PerformSearchCoroutine(
    private val viewModel: ManageServicesViewModel,
    private val query: String,
) {
    /**
     * Only stores the query in queryState; no filtering happens here.
     */
    operator fun invoke() {
        viewModel.queryState.value = query
    }
}
