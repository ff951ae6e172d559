package app.evrato

/**
 * Hears whether the vault is unlocked.
 */
interface VaultStateListener {
    fun onStateChanged(isUnlocked: Boolean)
}
