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
    IGNORED_SCAN
}
