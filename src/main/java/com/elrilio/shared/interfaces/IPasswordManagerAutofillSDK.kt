package com.elrilio.shared.interfaces

import com.elrilio.shared.exceptions.PasswordManagerException
import com.elrilio.shared.models.document.Account
import com.elrilio.shared.models.document.CreditCard
import com.elrilio.shared.models.document.Document
import com.elrilio.shared.models.document.Identity

/**
 * Interface for the password manager sdk in autofill mode, definitions:
 *  getAccountById account documentId - Gets the account by the given accountId.
 *  getAllAccounts account[] - Gets all accounts in the local database.
 *  checkMasterPassword boolean masterPassword - Boolean if the given master password is the real master password.
 *  getAllIdentities identity[] - Gets all identities in the local database.
 *  getIdentityById identity documentId - Gets the identity by the given identityId.
 *  getAllCreditCards creditCard[] - Gets all credit cards in the local database.
 *  getCreditCardById creditCard documentId - Gets the credit card by the given creditCardId.
 *  isVaultStoredOnDevice boolean - if the vault database is stored on device.
 *  isVaultUnlocked boolean - if the vault is unlocked, and hence able to read data from the database.
 */
interface IPasswordManagerAutofillSDK {

    /**
     * documentId may be null, yet the declared result is a non-null Account.
     */
    fun getAccountById(documentId: String?, deepDecrypt: Boolean): Account

    /**
     * The list is mutable, and both each Document and its Account may be null, so callers check
     * both levels.
     */
    fun getAllAccounts(deepDecrypt: Boolean): MutableList<Document<Account?>?>

    @Throws(PasswordManagerException::class)
    fun checkMasterPassword(masterPassword: String?): Boolean

    /**
     * The list itself, each Document and each Identity may all be null.
     */
    fun getAllIdentities(): List<Document<Identity?>?>?

    @Throws(PasswordManagerException::class)
    fun getIdentityById(documentId: String?): Identity

    fun getAllCreditCards(): List<Document<CreditCard?>?>?

    @Throws(PasswordManagerException::class)
    fun getCreditCardById(documentId: String?): CreditCard?

    fun isVaultStoredOnDevice(): Boolean

    fun isVaultUnlocked(): Boolean

    /**
     * Returns nothing and declares no PasswordManagerException, unlike checkMasterPassword.
     */
    fun unlock(masterPassword: String?)
}
