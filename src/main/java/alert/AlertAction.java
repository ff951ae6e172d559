package alert;

/**
 * The {@code AlertAction} class is a base class for all alert custom actions.
 */
public abstract class AlertAction {

    /**
     * Must be set before execute; the subclasses shown skip their action when it is null.
     */
    public ThreatAlertInfoBase alertInfo;

    /** Executes the custom action of the alert */
    public abstract void execute();
}
