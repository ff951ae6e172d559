/*
 * Events that can lead to a rating request, each with a lowercase key; NONE also serves as the
 * fallback when parsing fails.
 */
package app.rating;

public enum RatingTrigger {
    BREACH_REPORT_DETAIL("breach_report_detail"),
    EDUCATION_SCREEN_FEEDBACK("education_screen_feedback"),
    RESOLVED_ISSUE("resolved_issue"),
    MALWARE_REMEDIATION("malware_remediation"),
    UPGRADE("upgrade"),
    VPN_CONNECTIONS("vpn_connections"),
    NONE("none");

    private final String mState;

    RatingTrigger(final String state) {
        mState = state;
    }

    /**
     * Same matching as RatingState.fromString: "vpn_connections" gives VPN_CONNECTIONS, unknown or
     * differently cased text gives NONE, and null throws NullPointerException.
     */
    public static RatingTrigger fromString(String triggerType) {
        for (RatingTrigger state : RatingTrigger.values())
            if (triggerType.equals(state.getState()))
                return state;
        return NONE;
    }

    public String getState() {
        return mState;
    }

    @Override
    public String toString() {
        return getState();
    }
}
