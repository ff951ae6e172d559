package app.vault2

import com.elrilio.sdk.interfaces.IPasswordManagerSDK

/** Asks the SDK whether the vault is unlocked. */
internal suspend fun checkVaultUnlocked(sdk: IPasswordManagerSDK): Boolean =
    sdk.userService.isVaultUnlocked()
