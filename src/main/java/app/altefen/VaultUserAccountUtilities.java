package app.altefen;

import app.evrato.VaultStateListener;

import app.evrato.VaultInitialisedCallback;

import com.peltara.sdkdatavaultsecurity.models.SdkDVSecurityPasswordGeneratorOptions;

import callbacks.GeneratePasswordCallback;
import evrato.adapter.webaccount.SetMasterPasswordCallback;

import kotlin.coroutines.Continuation;

import callbacks.VaultCallback;

import callbacks.PasswordScoreCallback;

import autofill.unlock.AutofillUnlock;

import app.vaultlisteners.IsVaultUnlockedListener;

/**
 * Checks vault and user authentication status.
 */
public interface VaultUserAccountUtilities extends AutofillUnlock {

    /** Locks the vault. */
    void lockVault();

    /**
     * Tells the listener whether the vault is unlocked.
     *
     * @param listener receives the state, or why it could not be read.
     */
    void isVaultUnlocked(IsVaultUnlockedListener listener);

    /**
     * Registers a listener for lock/unlock events.
     *
     * @param listener the listener to register.
     */
    void registerListener(VaultStateListener listener);

    /**
     * Determines if vault is created for the user.
     *
     * @param continuation allows asynchronous operation.
     * @return A boolean value indicating whether the vault is created or not.
     */
    Object isVaultCreated(Continuation<? super Boolean> continuation);

    /**
     * Checks if user is authenticated.
     *
     * @param continuation allows asynchronous operation.
     * @return A boolean value indicating whether the user is authenticated or not.
     */
    Object isUserAuthenticated(Continuation<? super Boolean> continuation);

    /**
     * Creates vault by providing a vault master password.
     *
     * @param oldMasterPassword the current master password.
     * @param newMasterPassword the new master password.
     * @param vaultCallback receives the new recovery key.
     */
    void createVault(String oldMasterPassword, String newMasterPassword, VaultCallback vaultCallback);

    /**
     * Checks the specified master password is correct.
     *
     * @param masterPassword The master password to check.
     * @param continuation allows asynchronous operation.
     * @return A boolean value indicating whether the specified master password is correct or not.
     */
    Object checkMasterPassword(String masterPassword, Continuation<? super Boolean> continuation);

    /**
     * Checks if vault is unlocked.
     *
     * @param continuation allows asynchronous operation.
     * @return A boolean value indicating whether the vault is unlocked or not.
     */
    Object isVaultUnlocked(Continuation<? super Boolean> continuation);

    /**
     * Returns the password score.
     *
     * @param password The input password to calculate the password score.
     * @param passwordScoreCallback allows asynchronous operation.
     */
    void getPasswordScore(String password, final PasswordScoreCallback passwordScoreCallback);

    /**
     * Unlocks vault by specifying a vaultId and vaultMasterPassword.
     *
     * @param recoveryKey the recovery key that opens the vault.
     * @param newMasterPassword the new master password.
     * @param vaultCallback receives the new recovery key.
     */
    void unlockVault(
            String recoveryKey,
            String newMasterPassword,
            VaultCallback vaultCallback
    );

    /**
     * Generates the password.
     *
     * @param options password generator options.
     * @param generatePasswordCallback allows asynchronous operation.
     */
    void generatePassword(final SdkDVSecurityPasswordGeneratorOptions options, final GeneratePasswordCallback generatePasswordCallback);

    /**
     * Reports through the callback instead of returning a value. Methods here that take a
     * Continuation are suspending: the Object they return is either the result or the coroutine
     * suspension marker.
     */
    void setVaultState(VaultInitialisedCallback callback);

    /**
     * Sets the master password.
     *
     * @param masterPassword The master password to update.
     * @param setMasterPasswordCallback allows asynchronous operation.
     */
    void setMasterPassword(final String masterPassword, final SetMasterPasswordCallback setMasterPasswordCallback);

}
