package app.config7;

/**
 * Generic toggle.
 */
public interface Gate {

    /**
     * Returns true when this toggle is on; each implementation decides the condition.
     */
    boolean isEnabled();

}
