/*
 * Task executor that can also be paused, resumed and reset on request.
 */
package app.sytara.error;

import scheduler.api.TaskExecutor;

public interface LifecycleController extends TaskExecutor {
    void pause();

    void resume();

    void reset();
}
