package app.addservice

// Helper function to log the fetch error.
fun logFetchError() = { e: Throwable ->
    ManageServicesViewModel.LOG.error("error to fetchAddCompanies", e)
}
