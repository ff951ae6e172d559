/*
 * Asks the SDK's user service whether a vault exists and returns its answer directly.
 */
package app.vault2

import com.elrilio.sdk.interfaces.IPasswordManagerSDK

class VaultExistsChecker(private val sdk: IPasswordManagerSDK) {

    suspend fun doesVaultExist(): Boolean {
        return sdk.userService.doesVaultExist()
    }
}
