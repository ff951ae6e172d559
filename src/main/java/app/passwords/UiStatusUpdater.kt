package app.passwords

import account2.AccountSettings

class UiStatusUpdater(private val viewModel: AccountStatusViewModel) : (AccountSettings) -> Unit {

    /**
     * Logs and publishes the paid status of [it].
     */
    override operator fun invoke(it: AccountSettings) {
        AccountStatusViewModel.logger.info("updating the UI ${it.isPaid}")
        // isPaid is copied into isLoading as is, so a paid account sets it to true.
        viewModel.isLoading.value = it.isPaid
    }
}
