/*
 * Two plan types, each carrying the string that toString returns and fromString matches against.
 */
package premium.provisioning;

import android.text.TextUtils;

public enum PlanType {
    BASIC("BASIC"),
    PREMIUM("PREMIUM");

    private final String mPlanType;

    private PlanType(String planType) {
        this.mPlanType = planType;
    }

    /**
     * Compares with TextUtils.equals, which is case-sensitive and null-safe. Any unmatched input,
     * including null or "premium", returns BASIC rather than failing.
     */
    public static PlanType fromString(String value) {
        PlanType[] planTypeArray = PlanType.values();
        int n = planTypeArray.length;
        int n2 = 0;
        while (n2 < n) {
            PlanType planType = planTypeArray[n2];
            if (TextUtils.equals(value, planType.mPlanType)) {
                return planType;
            }
            ++n2;
        }
        return BASIC;
    }

    @Override
    public String toString() {
        return this.mPlanType;
    }
}
