package app.passwords

import kotlinx.coroutines.flow.update

/**
 * Updates the flag in the password generator state and emits the drawer event.
 */
class UpdateFavoriteFlagAction(private val viewModel: PasswordAccountViewModel): (Boolean) -> Unit {
    override fun invoke(isFavorite: Boolean) {
        viewModel.accountState.update {
            viewModel.drawerCloseState = viewModel.drawerCloseState.copy(success = isFavorite)
            it.copy(drawerAction = viewModel.drawerCloseState)
        }

        viewModel.emitDrawerEvent()
    }
}
