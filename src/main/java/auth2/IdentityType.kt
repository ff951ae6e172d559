/*
 * Assigns an IdentityType category to each SessionState variant. fromItem is a when expression
 * with no else branch, so it must stay exhaustive: adding a SessionState subtype stops compilation
 * until a branch is added here.
 */
package auth2

/**
 * The label usually matches the entry name, but WebAccount uses "Account" and MedicalInsurance
 * uses "HealthInsurance", so name and label cannot be swapped for one another.
 */
enum class IdentityType(val label: String) {
    WebAccount("Account"),
    BankAccount("BankAccount"),
    CreditCard("CreditCard"),
    DriverLicense("DriverLicense"),
    Passport("Passport"),
    MedicalInsurance("HealthInsurance"),
    Email("Email"),
    Phone("Phone"),
    SocialSecurityNumber("SocialSecurityNumber"),
    Username("Username"),
    NationalId("NationalId"),
    Identity("Identity");

    companion object {
        public fun fromItem(item: SessionState): IdentityType {
            // For example, a SessionState.Window2 item yields Passport, whose label is "Passport".
            return when (item) {
                is SessionState.Grouped -> WebAccount
                is SessionState.Active -> BankAccount
                is SessionState.Extended -> CreditCard
                is SessionState.Legacy -> DriverLicense
                is SessionState.Window2 -> Passport
                is SessionState.Flagged -> MedicalInsurance
                is SessionState.Basic -> Email
                is SessionState.Pending -> Phone
                is SessionState.Minimal -> SocialSecurityNumber
                is SessionState.Simple -> Username
                is SessionState.Scoped -> NationalId
                is SessionState.Full -> Identity
            }
        }
    }
}
