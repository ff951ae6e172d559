/*
 * Builds a TaskExecutor bound to the given Android Context.
 */
package scheduler.api;

import android.content.Context;

public interface TaskExecutorFactory {

    TaskExecutor createTaskExecutor(final Context context);
}
