/*
 * Nullable user flags; isUnlocked needs premium and master-key setup set and vault unlock unset.
 */
package identities

import app.util.unboxOrFalse

data class UserState(val isPremium: Boolean?, val isMasterKeySetup: Boolean?, val isVaultUnlock: Boolean?) {
    val isUnlocked = unboxOrFalse(isPremium) && unboxOrFalse(isMasterKeySetup) && !unboxOrFalse(isVaultUnlock)
}
