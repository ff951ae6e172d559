package app.taskspec;

/**
 * A task as the scheduler names and repeats it.
 */
public interface TaskSpec {
    boolean isPeriodic();

    String getTag();
}
