package app.calendar;

/**
 * A host (usually an activity) that hands its dependency component to the views and fragments
 * it holds.
 */
public interface ComponentHolder {
    Object getComponent();
}
