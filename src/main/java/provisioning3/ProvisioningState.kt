/*
 * Lists the provisioning outcomes that the announcer stores by enum name; each shorthand equals
 * its name except for REMOVAL_FAIL.
 */
package provisioning3

internal enum class ProvisioningState(var shorthand: String) {
    BASIC_ENROLLMENT_IN_PROGRESS("BASIC_ENROLLMENT_IN_PROGRESS"),
    BASIC_ENROLLMENT_SUCCESS("BASIC_ENROLLMENT_SUCCESS"),
    BASIC_ENROLLMENT_FAIL("BASIC_ENROLLMENT_FAIL"),

    PREMIUM_ENROLLMENT_SUCCESS("PREMIUM_ENROLLMENT_SUCCESS"),
    PREMIUM_ENROLLMENT_FAIL("PREMIUM_ENROLLMENT_FAIL"),

    LOCKING_PREMIUM_SUCCESS("LOCKING_PREMIUM_SUCCESS"),
    LOCKING_PREMIUM_FAIL("LOCKING_PREMIUM_FAIL"),

    NONE("NONE"),

    REMOVAL_FAIL("account_removal_fail");
}
