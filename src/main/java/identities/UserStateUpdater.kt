package identities

import androidx.lifecycle.g0_2

/**
 * Replaces only isVaultUnlock and keeps the other UserState fields.
 */
class UserStateUpdater(
    private val stateHolder: g0_2<UserState>
) : Function1<Boolean?, Unit> {
    override fun invoke(
        isVaultUnlocked: Boolean?
    ) {
        val stateHolderValue: UserState? = stateHolder.d()
        // If the holder has no value yet, null is written back rather than a new UserState.
        stateHolder.k(stateHolderValue?.copy(isVaultUnlock = isVaultUnlocked))
    }
}
