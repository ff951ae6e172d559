/*
 * Builds one Vault snapshot by asking each SDK service for all its records and mapping each record
 * to a DTO. The services are called one after another in argument order, so the first failing call
 * stops the load and its exception reaches the caller.
 */
package app.vault2

import app.mapping.toDTO
import com.elrilio.sdk.interfaces.IPasswordManagerSDK

internal suspend fun loadDocumentsFromSdk(sdk: IPasswordManagerSDK): app.vault2.models.Vault {
    return app.vault2.models.Vault(
        emails = sdk.emailService.getAll().map { it.toDTO(true) },
        phones = sdk.phoneService.getAll().map { it.toDTO(true) },
        healthInsurances = sdk.healthInsuranceService.getAll().map { it.toDTO(true) },
        nationalIds = sdk.nationalIdService.getAll().map { it.toDTO(true) },
        creditCards = sdk.creditCardService.getAll().map { it.toDTO(true) },
        driverLicenses = sdk.driverLicenseService.getAll().map { it.toDTO(true) },
        bankAccounts = sdk.bankAccountService.getAll().map { it.toDTO(true) },
        passports = sdk.passportService.getAll().map { it.toDTO(true) },
        usernames = sdk.usernameService.getAll().map { it.toDTO(true) },
        accounts = sdk.accountService.getAll(false).map { it.toDTO() },
        socialSecurityNumbers = sdk.socialSecurityNumberService.getAll().map { it.toDTO(true) },
        identities = sdk.identityService.getAll().map { it.toDTO(true) },
    )
}
