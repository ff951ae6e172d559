package obvevio

import account2.AccountSettings

class UserStateCoroutine(
  private val accountSettings: AccountSettings,
  private val viewModel: ObveVioViewModel
) {

  suspend operator fun invoke() {
    // Exiting if the user is not a paid one
    if (!accountSettings.isPaid()) return

    // Loading is set true only once master key setup is done. The fetch below runs either way.
    if (viewModel.userRepository.isMasterKeySetupDone()) {
      viewModel.isLoading.i(true)
    } else {
      viewModel.isLoading.i(false)
    }

    viewModel.fetchUserState()
  }
}
