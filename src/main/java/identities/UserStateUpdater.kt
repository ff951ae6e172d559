/*
 * Callback that replaces only isVaultUnlock in the mediator's current UserState; when no state is
 * held yet, it sets null.
 */
package identities

import androidx.lifecycle.MediatorLiveData

class UserStateUpdater(
    private val stateHolder: MediatorLiveData<UserState>
) : Function1<Boolean?, Unit> {
    override fun invoke(
        isVaultUnlocked: Boolean?
    ) {
        val stateHolderValue: UserState? = stateHolder.value
        stateHolder.setValue(stateHolderValue?.copy(isVaultUnlock = isVaultUnlocked))
    }
}
