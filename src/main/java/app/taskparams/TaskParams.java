package app.taskparams;

import app.task2.TaskExtras;

/**
 * What a scheduled task is run with: the tag it was scheduled under and the extras set on it.
 */
public final class TaskParams {
    public final String tag;
    public final TaskExtras extras;

    public TaskParams(String tag, TaskExtras extras) {
        this.tag = tag;
        this.extras = extras;
    }
}
