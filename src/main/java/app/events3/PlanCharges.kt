/*
 * Holds the formatted basic and premium plan charges as two late-initialized strings, with value
 * equality over both.
 */
package app.events3

/**
 * PlanCharges Pojo object holds the basic and premium plan charges.
 */
class PlanCharges {
    lateinit var basicPlanCharge: String
    lateinit var premiumPlanCharge: String

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is PlanCharges) {
            return false
        }
        if (basicPlanCharge != other.basicPlanCharge) {
            return false
        }
        if (premiumPlanCharge != other.premiumPlanCharge) {
            return false
        }
        return true
    }

    override fun hashCode(): Int {
        // Combines the two hashes as basic times 31 plus premium, using the same fields as equals.
        // Like equals, it throws if either field has not been set yet.
        return basicPlanCharge.hashCode() * 31 + premiumPlanCharge.hashCode()
    }

    override fun toString(): String {
        return "PlanCharges(basicPlanCharge=$basicPlanCharge, premiumPlanCharge=$premiumPlanCharge)"
    }

}
