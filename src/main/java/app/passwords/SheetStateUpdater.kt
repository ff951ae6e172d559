/*
 * Records a new numbers-checkbox choice in the view model's drawerCloseState and copies those
 * generator settings into accountState, then calls emitDrawerEvent.
 */
package app.passwords

import app.passwords.AddEditPasswordAccountState.GeneratePassword

class SheetStateUpdater(val viewModel: AccountDetailsViewModel) : Function1<Boolean, Unit> {
    override fun invoke(booleanValue: Boolean) {
        val v = viewModel
        val flow = v.accountState
        var prev: AddEditPasswordAccountState
        var current: AddEditPasswordAccountState
        var newPassword : GeneratePassword
        // compareAndSet fails if accountState changed after prev was read; the loop then reads it
        // again, so that other update is kept.
        do {
            prev = flow.value
            current = prev
            // Store the new numbers option and put the updated generator settings into the account state.
            v.drawerCloseState = v.drawerCloseState.copy(isNumbersChecked = booleanValue)
            newPassword = v.drawerCloseState
        }  while (!flow.compareAndSet(prev, current.copy(generatePassword = newPassword)))
        v.emitDrawerEvent()
    }
}
