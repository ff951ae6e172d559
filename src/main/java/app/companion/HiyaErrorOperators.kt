/*
 * Forwards each HiyaException, whether it is carried as a result's error or thrown as a stream
 * error, to the callback without changing the stream.
 */
package app.companion

import com.quavidex.client.companion.exception.HiyaException
import cyvero.CyveRoResult
import rx.Observable

fun <T> Observable<CyveRoResult<T>>.handleErrors(errorHandler: HiyaErrorCallback) =
  doOnNext { result -> (result.error as? HiyaException)?.let { errorHandler.onError(it) } }
    .doOnError { throwable ->
      (throwable as? HiyaException)?.let { error -> errorHandler.onError(error) }
    }
