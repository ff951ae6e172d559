package app.breach2;

/**
 * Class representing the reasons for failure in breach retrieval or breach source retrieval.
 */
public enum BreachFailureReason
{
    /**
     * The result constructors reject a null reason, so callers always receive one of these.
     */
    NONE,
    LOW_BATTERY,
    SERVER,
    CONNECTIVITY,
    OVER_QUOTA,
    RATE_LIMITING_OR_LOAD_SHEDDING,
    NO_WIFI,
    NO_REQUIRED_PERMISSIONS,
    OTHER
}
