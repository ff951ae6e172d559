package com.elrilio.sdk.interfaces.services

import com.elrilio.shared.models.document.SyncResult

/**
 * @description interface user service
 */
interface IUserService {

    /**
     * Listens data change (CRUD) related things.
     * @param listener callback function that is called whenever
     * SDK data is changed.
     */
     fun setDataChangeListener(listener: (dataChange: SyncResult) -> Unit)

    /**
     * Listens data sync related things.
     * @param listener callback function that is called whenever
     * SDK data is getting synced with remote.
     */
     fun setDataSyncListener(listener: (dataSync: SyncResult) -> Unit)

    /**
     * Listens login flow.
     * @param listener callback function that is called whenever
     * SDK user is logging in.
     */
     fun setOnLoginListener(listener: (isLoggingIn: String) -> Unit)

    /**
     * Listens logout flow.
     * @param listener callback function that is called whenever
     * SDK user is logging out.
     */
     fun setOnLogoutListener(listener: () -> Unit)

    /**
     * Check if a vault exists.
     */
    suspend fun doesVaultExist(): Boolean

    /**
     * Check if the provided master password is equal to correct user's.
     * @param masterPassword
     */
    suspend fun checkMasterPassword(masterPassword: String): Boolean

    /**
     * Checks if user storage is open.
     */
    suspend fun isVaultUnlocked(): Boolean

    /**
     * Unlocks user storage.
     * @param masterPassword master password.
     * @param forceNetworkLogin whether the network login is forced
     */
    suspend fun unlockVault(masterPassword: String, forceNetworkLogin: Boolean = true)

    /**
     * Attempts lock users storage
     */
    suspend fun lockVault()

    /**
     * Delete current vault.
     */
    suspend fun deleteVault()

    /**
     * Create a new users storage.
     */
    suspend fun createVault(masterPassword: String): String

    /**
     * Log out current client.
     */
    suspend fun logout(destroyStorage: Boolean = false)

    /**
     * Change password
     * @param oldMasterPassword old password
     * @param newMasterPassword new password
     */
    suspend fun changePassword(oldMasterPassword: String, newMasterPassword: String): String

    /**
     * Verifies if recovery key is correct.
     * @param recoveryKey
     */
    suspend fun validateRecoveryKey(recoveryKey: String): Boolean

    /**
     * Recovers password.
     * @param recoveryKey
     * @param newMasterPassword
     */
    suspend fun recoverPassword(recoveryKey: String, newMasterPassword: String): String

    /**
     * Close user's account.
     */
    suspend fun closeAccount()

    /**
     * Returns true or false indicating if authorization code is required.
     */
     suspend fun isAuthorizationCodeRequired(): Boolean

    /**
     * Attempts to set authorization code.
     * @param authorizationCode code that will be submitted
     */
    suspend fun setAuthorizationCode(authorizationCode: String)

    /**
     * Pairs with isAuthorizationCodeRequired and setAuthorizationCode. It takes no argument and
     * returns Unit, so callers read the resulting state through isAuthorizationCodeRequired.
     */
    suspend fun invalidateAuthorizationCodeSession()
}
