/*
 * Holds a mutable deferred image result in a public field for its users.
 */
package app.imagerequest;

import async.AsyncResult;
import async.TaskScope;

public final class ResultHolder implements ActivityResultHandler {

    public AsyncResult<ImageResult> deferred;

    public ResultHolder(TaskScope scope) {
    }
}
