package threat.model;

/**
 * The response recorded for a threat (ThreatRecord.source): each kind stands for the assessment
 * response of the same name (AssessmentProvider maps one to the other).
 */
public enum ResponseKind {
    NO_ACTION,
    MONITOR,
    ALERT,
    QUARANTINE,
    REMOVE,
    UPDATE,
    IGNORE,
    UNIGNORE,
    IGNORED_SCAN,
    /** A resolved threat whose stored result kept the active threat's hash. */
    SAME_HASH,
    /** A resolved threat whose stored result has another hash than the active threat. */
    DIFFERENT_HASH;

    /** The number stored for the kind (the response_id column): its position in this list. */
    public final int code = ordinal();

    /**
     * The kind stored as code and name: the one with that code, else the one of that name; null
     * for neither.
     */
    public static ResponseKind of(Integer code, String name) {
        for (ResponseKind kind : values()) {
            if (code != null && kind.code == code) {
                return kind;
            }
        }
        for (ResponseKind kind : values()) {
            if (kind.name().equals(name)) {
                return kind;
            }
        }
        return null;
    }
}
