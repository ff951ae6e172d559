package app.account4

/**
 * Vault documents grouped by their type.
 */
data class Documents(
    val emailDocuments: List<VaultItem.Email> = listOf(),
    val phoneDocuments: List<VaultItem.Phone> = listOf(),
    val medicalInsuranceDocuments: List<VaultItem.MedicalInsurance> = listOf(),
    val nationalIdDocuments: List<VaultItem.NationalId> = listOf(),
    val creditCardDocuments: List<VaultItem.CreditCard> = listOf(),
    val driverLicenseDocuments: List<VaultItem.DriverLicense> = listOf(),
    val bankAccountDocuments: List<VaultItem.BankAccount> = listOf(),
    val passportDocuments: List<VaultItem.Passport> = listOf(),
    val usernameDocuments: List<VaultItem.Username> = listOf(),
    val webAccountDocuments: List<VaultItem.WebAccount> = listOf(),
    val socialSecurityNumberDocuments: List<VaultItem.SocialSecurityNumber> = listOf(),
    val identityDocuments: List<VaultItem.Identity> = listOf()
)
