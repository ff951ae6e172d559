/*
 * TaskExecutor that can also be told to refresh.
 */
package app.session2;

import scheduler.api.TaskExecutor;

public interface Refreshable extends TaskExecutor {

    void refresh();
}
