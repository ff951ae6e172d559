/*
 * Reacts to a finished Task on behalf of a SessionManager2. Work starts only when task.o() returns
 * true, and its result is delivered on the session manager's scheduler.
 */
package app.bootstrap;

import com.google.android.gms.tasks.Task;

import rx.Observable;

import app.analytics8.ErrorDispatchAction;

public final class TaskCompleteListener implements jv.c_2 {
    public final SessionManager2 sessionManager;

    public TaskCompleteListener(SessionManager2 sessionManager) {
        this.sessionManager = sessionManager;
    }

    @Override
    public final void e(Task task) {
        SessionManager2 sessionManager = this.sessionManager;
        if (!task.o()) {
            task.j();
            sessionManager.logger.getClass();
        } else {
            // With no subscribeOn, fromCallable runs the TaskResultCallable at subscribe time on
            // the calling thread. observeOn moves only the delivery, of the value to
            // ErrorDispatchAction or of an error to TokenErrorAction.
            Observable.fromCallable(new TaskResultCallable(task, 0)).observeOn(sessionManager.scheduler).subscribe(new ErrorDispatchAction(sessionManager, 2), new dailycheckin.TokenErrorAction(sessionManager, 1));
        }
    }
}
