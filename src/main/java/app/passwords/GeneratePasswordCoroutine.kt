/*
 * Generates a password from the user's chosen options. The length and four character-class flags
 * go to webAccountManager.updatePasswordPolicy. On success the returned string is stored in
 * drawerCloseState and published as accountState.generatePassword. Both outcomes are reported
 * through kpiEventPasswordGenerated.
 */
package app.passwords

import evrato.adapter.webaccount.SaveResult
import kotlin.math.roundToInt
import kotlinx.coroutines.flow.update

internal suspend fun PasswordAccountViewModel.generateRandomPassword(
    request: AddEditPasswordAccountState.GeneratePassword
) {
    // Rounds to the nearest whole number, with ties going up: 12.5 becomes 13 and 12.4 becomes 12.
    val lengthInRange = request.length.roundToInt()

    when (val result = webAccountManager.updatePasswordPolicy(
        lengthInRange,
        request.isLowercaseChecked,
        request.isUppercaseChecked,
        request.isNumbersChecked,
        request.isSpecialsChecked)) {
        is SaveResult.SaveError -> {
            // The failure is logged with the error code, and the event below reports a length of 0
            // and a result of false.
            PasswordAccountViewModel.LOG.error("error observing getting password from data vault sdk", result.errorCode)
            kpiEventPasswordGenerated.trackPasswordGenerated(
                request, 0, false,
                "error while getting password from data vault sdk: ${result.errorCode}",
                "error occurred while generating Password"
            )
        }
        is SaveResult.SaveSuccess -> {
            // drawerCloseState is reassigned inside the update block, so afterward it and
            // accountState.generatePassword hold the same copy with the new password.
            accountState.update { accountState ->
                drawerCloseState = drawerCloseState.copy(password = result.result)

                accountState.copy(
                    generatePassword = drawerCloseState
                )
            }
            kpiEventPasswordGenerated.trackPasswordGenerated(
                request, result.result.length, true
            )
        }
    }
}
