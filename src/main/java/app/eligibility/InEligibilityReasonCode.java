package app.eligibility;

import android.text.TextUtils;

/**
 * Enum to represent the API result
 */
public enum InEligibilityReasonCode {
    /**
     * Each string is the exact server code, dash included, and matching is case-sensitive.
     */
    RSN1009("RSN-1009"),
    RSN1011("RSN-1011"),
    RSN1038("RSN-1038"),
    RSN1002("RSN-1002"),
    RSN1012("RSN-1012"),

    /**
     * Returned for any code not listed above
     */
    OTHER("OTHER");


    private final String mRsnCode;

    /**
     * Constructor
     * @param rsnCode ineligiblity reason code returned from server
     */
    InEligibilityReasonCode(String rsnCode) {
        this.mRsnCode = rsnCode;
    }

    /**
     * Get the code by Reason of ineligibility
     * @param rsnCode Reason of why subscription to plan is ineligible
     * @return an ineligibility reason code
     */
    public static InEligibilityReasonCode getInEligibilityReasonCode(String
                                                                             rsnCode) {
        // Linear scan in declaration order. For example, "RSN-1011" gives RSN1011, while "RSN1011"
        // or null gives OTHER. The literal "OTHER" also matches OTHER.
        InEligibilityReasonCode[] inEligibilityReasonCodes = values();
        for (InEligibilityReasonCode inEligibilityReasonCode : inEligibilityReasonCodes) {
            if (TextUtils.equals(rsnCode, inEligibilityReasonCode
                    .mRsnCode)) {
                return inEligibilityReasonCode;
            }
        }
        return OTHER;
    }

    /**
     * Get reason code value
     * @return the reason code
     */
    public String getValue() {
        return mRsnCode;
    }
}
