/*
 * Kinds of rule payload, each holding a stored numeric code.
 */
package app.scan8;

public enum RuleType {
    UNKNOWN(0),
    INT(1),
    STRING(2);

    private int type;

    private RuleType(int type) {
        this.type = type;
    }

    /**
     * Maps 1 to INT and 2 to STRING; 0, negatives and any other number give UNKNOWN.
     */
    public static RuleType fromOrdinal(int oneBasedOrdinal) {
        switch (oneBasedOrdinal) {
            case 1:
                return INT;
            case 2:
                return STRING;
            default:
                return UNKNOWN;
        }
    }
}
