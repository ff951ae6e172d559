/*
 * Models a user session as a closed family of immutable data classes that all share a token, a
 * validity flag and an optional expiry, with each subclass adding its own extra fields. Callers
 * hold a SessionState and branch on the concrete subclass, typically with a when, to reach fields
 * such as tenant, realm or entries. Validity changes never mutate anything: every subclass except
 * Grouped offers withValid, which copies the object with only valid replaced. Each subclass also
 * replaces the generated toString with fixed labels, so the printed text does not show property
 * names.
 */
package auth2

import java.time.Instant
import java.util.Date

/**
 * Because the class is sealed, a when over it can be exhaustive without an else branch, and adding
 * a nested subclass forces such whens to handle the new case.
 */
sealed class SessionState {
    /**
     * One of three members every subclass must supply, so code holding only a SessionState can
     * read it without a cast.
     */
    abstract val token: String
    /**
     * A stored flag, not derived from expiresAt; nothing here compares expiresAt with the current
     * time, so a state can stay valid past its expiry unless callers check.
     */
    abstract val valid: Boolean
    /**
     * Null means no expiry was recorded; Grouped defaults it to null.
     */
    abstract val expiresAt: Instant?

    data class Active(
        override val token: String,
        override val valid: Boolean,
        val userId: String,
        val remember: Boolean,
        val deviceId: String,
        val refreshToken: String?,
        val issuedAt: Instant?,
        override val expiresAt: Instant?,
        val scope: String,
        val clientName: String,
    ) : SessionState() {
        // Returns a new Active via the generated copy with every other field kept; the receiver is
        // unchanged, so callers must use the returned value. A state with valid=true passed false
        // yields an instance that no longer equals the original.
        fun withValid(value: Boolean): Active = copy(valid = value)

        // Overrides the generated toString, so the prefix and labels are fixed text rather than
        // property names, while values still appear in constructor order. The pairing differs per
        // subclass: "cancel=" prints issuedAt here but token in Pending.
        override fun toString(): String =
            "cancel(getIdprot=$token, casWaiters=$valid, getObbDir=$userId, setY=$remember, " +
                "SocialMediaMonitoringAlertTypeSelf=$deviceId, getProgressForWorkSpecId=$refreshToken, " +
                "cancel=$issuedAt, getHasInfection=$expiresAt, setX=$scope, getPersonalInfo=$clientName)"
    }

    /**
     * Has the same ten properties as Active and Scoped, so only the class tells them apart; data
     * class equals also checks the class, so they never compare equal even with identical values.
     */
    data class Pending(
        override val token: String,
        override val valid: Boolean,
        val userId: String,
        val remember: Boolean,
        val deviceId: String,
        val refreshToken: String?,
        val issuedAt: Instant?,
        override val expiresAt: Instant?,
        val scope: String,
        val clientName: String,
    ) : SessionState() {
        /**
         * Same copy-based contract as Active.withValid, returning a Pending.
         */
        fun withValid(value: Boolean): Pending = copy(valid = value)

        /**
         * Like every override here, prints token and refreshToken values in full under the fixed
         * labels.
         */
        override fun toString(): String =
            "getObbDir(cancel=$token, getIdprot=$valid, getHasInfection=$userId, setX=$remember, " +
                "SocialMediaMonitoringAlertTypeSelf=$deviceId, casWaiters=$refreshToken, setY=$issuedAt, " +
                "getPersonalInfo=$expiresAt, getObbDir=$scope, getProgressForWorkSpecId=$clientName)"
    }

    /**
     * Adds tenant and lastUsed; lastUsed is a mutable java.util.Date that copy shares by
     * reference, and comparing it with the Instant fields needs toInstant().
     */
    data class Legacy(
        override val token: String,
        override val valid: Boolean,
        val userId: String,
        val remember: Boolean,
        val deviceId: String,
        val refreshToken: String?,
        val issuedAt: Instant?,
        override val expiresAt: Instant?,
        val scope: String,
        val clientName: String,
        val tenant: String,
        val lastUsed: Date?,
    ) : SessionState() {
        /**
         * Copies all twelve properties, including the same lastUsed Date object.
         */
        fun withValid(value: Boolean): Legacy = copy(valid = value)

        /**
         * Twelve values, in constructor order, behind labels that do not match the property names.
         */
        override fun toString(): String =
            "getProgressForWorkSpecId(getProgressForWorkSpecId=$token, getObbDir=$valid, sendInstall=$userId, " +
                "getPersonalInfo=$remember, setX=$deviceId, setY=$refreshToken, casWaiters=$issuedAt, " +
                "TelteNoSdkInterface=$expiresAt, getHasInfection=$scope, cancel=$clientName, " +
                "SocialMediaMonitoringAlertTypeSelf=$tenant, getIdprot=$lastUsed)"
    }

    /**
     * All twenty properties take part in equals and hashCode, so two Full states differing only in
     * nonce or checksum are unequal.
     */
    data class Full(
        override val token: String,
        override val valid: Boolean,
        val userId: String,
        val remember: Boolean,
        val deviceId: String,
        val refreshToken: String?,
        val issuedAt: Instant?,
        override val expiresAt: Instant?,
        val scope: String,
        val clientName: String,
        val tenant: String,
        val realm: String,
        val audience: String,
        val issuer: String,
        val subject: String,
        val claims: String,
        val nonce: String,
        val signature: String,
        val sessionId: String,
        val checksum: String,
    ) : SessionState() {
        /**
         * Returns a copy of all twenty fields with only valid changed.
         */
        fun withValid(value: Boolean): Full = copy(valid = value)

        /**
         * The label getIdprot appears both as the prefix and before audience, so the prefix alone
         * does not identify a field.
         */
        override fun toString(): String =
            "getIdprot(getProgressForWorkSpecId=$token, sendInstall=$valid, getUninstall=$userId, " +
                "MonitoringQuota=$remember, TelteNoSdkInterface=$deviceId, setX=$refreshToken, " +
                "getHasInfection=$issuedAt, getWorkSpecId=$expiresAt, setZ=$scope, deleteDatabase=$clientName, " +
                "cancel=$tenant, casWaiters=$realm, getIdprot=$audience, setY=$issuer, " +
                "UpdateDocumentErrorNewDocument=$subject, getObbDir=$claims, getCompanyUrl=$nonce, " +
                "SocialMediaMonitoringAlertTypeSelf=$signature, TelteNoSdkspecialinlinedmap121=$sessionId, " +
                "getPersonalInfo=$checksum)"
    }

    /**
     * Minimal, Basic and Compact share this nine-property shape without clientName and differ only
     * in class and toString.
     */
    data class Minimal(
        override val token: String,
        override val valid: Boolean,
        val userId: String,
        val remember: Boolean,
        val deviceId: String,
        val refreshToken: String?,
        val issuedAt: Instant?,
        override val expiresAt: Instant?,
        val scope: String,
    ) : SessionState() {
        /**
         * Copy-based, as in the other subclasses.
         */
        fun withValid(value: Boolean): Minimal = copy(valid = value)

        /**
         * The label setY appears both as the prefix and before issuedAt.
         */
        override fun toString(): String =
            "setY(cancel=$token, getProgressForWorkSpecId=$valid, getObbDir=$userId, getPersonalInfo=$remember, " +
                "setX=$deviceId, casWaiters=$refreshToken, setY=$issuedAt, " +
                "SocialMediaMonitoringAlertTypeSelf=$expiresAt, getIdprot=$scope)"
    }

    /**
     * The type of policy is declared outside this file, and its own equals decides whether two
     * Extended states are equal.
     */
    data class Extended(
        override val token: String,
        override val valid: Boolean,
        val userId: String,
        val remember: Boolean,
        val deviceId: String,
        val refreshToken: String?,
        val issuedAt: Instant?,
        override val expiresAt: Instant?,
        val scope: String,
        val clientName: String,
        val tenant: String,
        val realm: String,
        val policy: CardBrand,
        val nonce: String,
        val signature: String,
    ) : SessionState() {
        /**
         * Keeps policy by reference in the copy.
         */
        fun withValid(value: Boolean): Extended = copy(valid = value)

        /**
         * Fifteen values printed in constructor order; casWaiters is both the prefix and the label
         * for nonce.
         */
        override fun toString(): String =
            "casWaiters(getIdprot=$token, setY=$valid, setZ=$userId, setX=$remember, getHasInfection=$deviceId, " +
                "cancel=$refreshToken, getProgressForWorkSpecId=$issuedAt, MonitoringQuota=$expiresAt, " +
                "SocialMediaMonitoringAlertTypeSelf=$scope, getObbDir=$clientName, TelteNoSdkInterface=$tenant, " +
                "sendInstall=$realm, deleteDatabase=$policy, casWaiters=$nonce, getPersonalInfo=$signature)"
    }

    /**
     * Adds notBefore and notAfter as Dates; nothing here checks that notBefore precedes notAfter
     * or relates them to issuedAt or expiresAt.
     */
    data class Window2(
        override val token: String,
        override val valid: Boolean,
        val userId: String,
        val remember: Boolean,
        val deviceId: String,
        val refreshToken: String?,
        val issuedAt: Instant?,
        override val expiresAt: Instant?,
        val scope: String,
        val notBefore: Date?,
        val notAfter: Date?,
        val label: String,
    ) : SessionState() {
        /**
         * Both Date fields are shared with the copy, not cloned.
         */
        fun withValid(value: Boolean): Window2 = copy(valid = value)

        /**
         * Twelve values in constructor order.
         */
        override fun toString(): String =
            "getPersonalInfo(getProgressForWorkSpecId=$token, setX=$valid, TelteNoSdkInterface=$userId, " +
                "getHasInfection=$remember, getPersonalInfo=$deviceId, getIdprot=$refreshToken, setY=$issuedAt, " +
                "sendInstall=$expiresAt, SocialMediaMonitoringAlertTypeSelf=$scope, getObbDir=$notBefore, " +
                "cancel=$notAfter, casWaiters=$label)"
    }

    /**
     * Identical fields to Minimal and Compact.
     */
    data class Basic(
        override val token: String,
        override val valid: Boolean,
        val userId: String,
        val remember: Boolean,
        val deviceId: String,
        val refreshToken: String?,
        val issuedAt: Instant?,
        override val expiresAt: Instant?,
        val scope: String,
    ) : SessionState() {
        /**
         * Same copy-based contract.
         */
        fun withValid(value: Boolean): Basic = copy(valid = value)

        /**
         * setX serves as both the prefix and the label for expiresAt.
         */
        override fun toString(): String =
            "setX(cancel=$token, casWaiters=$valid, SocialMediaMonitoringAlertTypeSelf=$userId, setY=$remember, " +
                "getObbDir=$deviceId, getIdprot=$refreshToken, getProgressForWorkSpecId=$issuedAt, " +
                "setX=$expiresAt, getPersonalInfo=$scope)"
    }

    /**
     * Same nine fields as Basic and Minimal.
     */
    data class Compact(
        override val token: String,
        override val valid: Boolean,
        val userId: String,
        val remember: Boolean,
        val deviceId: String,
        val refreshToken: String?,
        val issuedAt: Instant?,
        override val expiresAt: Instant?,
        val scope: String,
    ) : SessionState() {
        /**
         * Same copy-based contract.
         */
        fun withValid(value: Boolean): Compact = copy(valid = value)

        /**
         * Nine values behind labels that differ from the property names.
         */
        override fun toString(): String =
            "MonitoringQuota(setY=$token, casWaiters=$valid, getPersonalInfo=$userId, " +
                "getProgressForWorkSpecId=$remember, getObbDir=$deviceId, cancel=$refreshToken, " +
                "getIdprot=$issuedAt, SocialMediaMonitoringAlertTypeSelf=$expiresAt, setX=$scope)"
    }

    /**
     * Same ten fields as Active and Pending.
     */
    data class Scoped(
        override val token: String,
        override val valid: Boolean,
        val userId: String,
        val remember: Boolean,
        val deviceId: String,
        val refreshToken: String?,
        val issuedAt: Instant?,
        override val expiresAt: Instant?,
        val scope: String,
        val clientName: String,
    ) : SessionState() {
        /**
         * Same copy-based contract.
         */
        fun withValid(value: Boolean): Scoped = copy(valid = value)

        /**
         * getHasInfection is both the prefix and the label for remember.
         */
        override fun toString(): String =
            "getHasInfection(getIdprot=$token, cancel=$valid, getPersonalInfo=$userId, getHasInfection=$remember, " +
                "SocialMediaMonitoringAlertTypeSelf=$deviceId, casWaiters=$refreshToken, " +
                "getProgressForWorkSpecId=$issuedAt, getObbDir=$expiresAt, setX=$scope, setY=$clientName)"
    }

    /**
     * flags is kept as a plain String; nothing here parses or validates it.
     */
    data class Flagged(
        override val token: String,
        override val valid: Boolean,
        val userId: String,
        val remember: Boolean,
        val deviceId: String,
        val refreshToken: String?,
        val issuedAt: Instant?,
        override val expiresAt: Instant?,
        val scope: String,
        val clientName: String,
        val tenant: String,
        val realm: String,
        val flags: String,
    ) : SessionState() {
        /**
         * Same copy-based contract.
         */
        fun withValid(value: Boolean): Flagged = copy(valid = value)

        /**
         * Thirteen values in constructor order.
         */
        override fun toString(): String =
            "SocialMediaMonitoringAlertTypeSelf(setY=$token, getIdprot=$valid, MonitoringQuota=$userId, " +
                "cancel=$remember, SocialMediaMonitoringAlertTypeSelf=$deviceId, casWaiters=$refreshToken, " +
                "getProgressForWorkSpecId=$issuedAt, deleteDatabase=$expiresAt, getPersonalInfo=$scope, " +
                "setZ=$clientName, setX=$tenant, getHasInfection=$realm, getObbDir=$flags)"
    }

    /**
     * Defaults let callers omit refreshToken, issuedAt, expiresAt and entries, but scope follows
     * defaulted parameters, so it must be passed by name once any of them is skipped. This class
     * has no withValid, so use copy(valid = ...) directly.
     */
    data class Grouped(
        override val token: String,
        override val valid: Boolean,
        val userId: String,
        val remember: Boolean,
        val deviceId: String,
        val refreshToken: String? = null,
        val issuedAt: Instant? = null,
        override val expiresAt: Instant? = null,
        val scope: String,
        val clientName: String,
        val tenant: String,
        val realm: String,
        val entries: List<PasswordChange> = emptyList(),
    ) : SessionState() {
        /**
         * Holds a password string with the time it changed; entries keeps the order it was given,
         * and nothing here sorts by changedAt.
         */
        data class PasswordChange(val password: String, val changedAt: Instant) {
            /**
             * Prints under the label OldPassword, including the password text.
             */
            override fun toString(): String = "OldPassword(password=$password, changedAt=$changedAt)"
        }

        /**
         * entries is printed through List.toString, which calls each PasswordChange override,
         * giving "[OldPassword(...), ...]", or "[]" when empty.
         */
        override fun toString(): String =
            "sendInstall(getIdprot=$token, casWaiters=$valid, SocialMediaMonitoringAlertTypeSelf=$userId, " +
                "getProgressForWorkSpecId=$remember, setX=$deviceId, setY=$refreshToken, cancel=$issuedAt, " +
                "MonitoringQuota=$expiresAt, sendInstall=$scope, TelteNoSdkInterface=$clientName, " +
                "getObbDir=$tenant, getPersonalInfo=$realm, getHasInfection=$entries)"
    }
}
