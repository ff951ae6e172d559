/*
 * Keeps one read-only list per SessionState subtype, each empty by default, and exposes all of
 * them joined in a fixed category order through the lazily built all property. create forwards
 * every argument to the constructor. Equality and hashing are by list contents, field by field, so
 * two distinct vaults built from equal lists compare equal.
 */
package auth2

/**
 * Each list is typed to one SessionState subtype, so an item placed in the wrong category does not
 * compile. The vault keeps the list references it is given.
 */
class IdentityVault(
    val emails: List<SessionState.Basic> = emptyList(),
    val phones: List<SessionState.Pending> = emptyList(),
    val medicalInsurances: List<SessionState.Flagged> = emptyList(),
    val nationalIds: List<SessionState.Scoped> = emptyList(),
    val creditCards: List<SessionState.Extended> = emptyList(),
    val driverLicenses: List<SessionState.Legacy> = emptyList(),
    val bankAccounts: List<SessionState.Active> = emptyList(),
    val passports: List<SessionState.Window2> = emptyList(),
    val usernames: List<SessionState.Simple> = emptyList(),
    val webAccounts: List<SessionState.Grouped> = emptyList(),
    val identities: List<SessionState.Full> = emptyList(),
    val socialSecurityNumbers: List<SessionState.Minimal> = emptyList(),
) {
    /**
     * The list is built on first access and then cached under lazy's default synchronized mode.
     * Changes to a caller's mutable backing list made after that first read do not show up in all.
     */
    val all by lazy {
        // Capacity is the sum of all twelve sizes, so the addAll calls never need to grow the
        // array. For example, 2 emails, 1 phone and nothing else give a capacity of 3.
        ArrayList<SessionState>(
            /* initialCapacity = */ emails.size +
                    phones.size +
                    medicalInsurances.size +
                    nationalIds.size +
                    creditCards.size +
                    driverLicenses.size +
                    bankAccounts.size +
                    passports.size +
                    usernames.size +
                    webAccounts.size +
                    identities.size +
                    socialSecurityNumbers.size
        ).apply {
            // The order of these calls fixes the order of all, which matches the constructor
            // parameter order; items keep their order within each list.
            addAll(emails)
            addAll(phones)
            addAll(medicalInsurances)
            addAll(nationalIds)
            addAll(creditCards)
            addAll(driverLicenses)
            addAll(bankAccounts)
            addAll(passports)
            addAll(usernames)
            addAll(webAccounts)
            addAll(identities)
            addAll(socialSecurityNumbers)
        }
    }

    companion object {
        /**
         * Unlike the constructor, no parameter here has a default, so callers must pass all twelve
         * lists, including empty ones.
         */
        fun create(
            emails: List<SessionState.Basic>,
            phones: List<SessionState.Pending>,
            medicalInsurances: List<SessionState.Flagged>,
            nationalIds: List<SessionState.Scoped>,
            creditCards: List<SessionState.Extended>,
            driverLicenses: List<SessionState.Legacy>,
            bankAccounts: List<SessionState.Active>,
            passports: List<SessionState.Window2>,
            usernames: List<SessionState.Simple>,
            webAccounts: List<SessionState.Grouped>,
            identities: List<SessionState.Full>,
            socialSecurityNumbers: List<SessionState.Minimal>,
        ): IdentityVault {
            return IdentityVault(
                emails = emails,
                phones = phones,
                medicalInsurances = medicalInsurances,
                nationalIds = nationalIds,
                creditCards = creditCards,
                driverLicenses = driverLicenses,
                bankAccounts = bankAccounts,
                passports = passports,
                usernames = usernames,
                webAccounts = webAccounts,
                identities = identities,
                socialSecurityNumbers = socialSecurityNumbers
            )
        }
    }

    /**
     * Lists are compared with ==, which for List means the same size and pairwise-equal elements
     * in order. The cached all is not compared because it derives from these fields.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is IdentityVault) return false
        if (emails != other.emails) return false
        if (phones != other.phones) return false
        if (medicalInsurances != other.medicalInsurances) return false
        if (nationalIds != other.nationalIds) return false
        if (creditCards != other.creditCards) return false
        if (driverLicenses != other.driverLicenses) return false
        if (bankAccounts != other.bankAccounts) return false
        if (passports != other.passports) return false
        if (usernames != other.usernames) return false
        if (webAccounts != other.webAccounts) return false
        if (identities != other.identities) return false
        if (socialSecurityNumbers != other.socialSecurityNumbers) return false
        return true
    }

    /**
     * Folds the same twelve fields in the same order as equals, so equal vaults get equal hashes.
     * An empty list hashes to 1, and overflow wraps around without error.
     */
    override fun hashCode(): Int {
        var _hashCode = emails.hashCode()
        _hashCode = (_hashCode * 31) + phones.hashCode()
        _hashCode = (_hashCode * 31) + medicalInsurances.hashCode()
        _hashCode = (_hashCode * 31) + nationalIds.hashCode()
        _hashCode = (_hashCode * 31) + creditCards.hashCode()
        _hashCode = (_hashCode * 31) + driverLicenses.hashCode()
        _hashCode = (_hashCode * 31) + bankAccounts.hashCode()
        _hashCode = (_hashCode * 31) + passports.hashCode()
        _hashCode = (_hashCode * 31) + usernames.hashCode()
        _hashCode = (_hashCode * 31) + webAccounts.hashCode()
        _hashCode = (_hashCode * 31) + identities.hashCode()
        _hashCode = (_hashCode * 31) + socialSecurityNumbers.hashCode()
        return _hashCode
    }

    override fun toString(): String {
        return "cancel(cancel=$emails, SocialMediaMonitoringAlertTypeSelf=$phones, getPersonalInfo=$medicalInsurances, setX=$nationalIds, casWaiters=$creditCards, getIdprot=$driverLicenses, getProgressForWorkSpecId=$bankAccounts, getObbDir=$passports, setZ=$usernames, MonitoringQuota=$webAccounts, getHasInfection=$identities, sendInstall=$socialSecurityNumbers)"
    }
}
