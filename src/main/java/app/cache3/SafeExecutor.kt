/*
 * Turns compute's result, or any Exception it throws, into an Outcome: runSafely does this on the
 * caller's thread, and executeAsync does it as a ThreadPool.executor task that posts the Outcome
 * to a new LiveData.
 */
package app.cache3

import androidx.lifecycle.MutableLiveData
import app.result.Outcome
import app.threading.MainThread
import app.threading.ThreadPool

abstract class SafeExecutor<P, R> {
    @Throws(RuntimeException::class)
    abstract fun compute(p: P): R

    fun runSafely(p: P): Outcome<R> = try {
        Outcome.Success(compute(p))
    } catch(e: Exception) {
        Outcome.Failure(e)
    }

    fun executeAsync(p: P) {
        val result = MutableLiveData<Outcome<R>>()
            try {
                ThreadPool.executor.execute {
                    try {
                        result.postValue(Outcome.Success(compute(p)))
                    } catch (e: Exception) {
                        result.postValue(Outcome.Failure(e))
                    }
                }
            } catch (exception:Exception) {
                // Reached when execute itself throws, so a failed submission is posted as a
                // Failure too.
                result.postValue(Outcome.Failure(exception))
            }
    }


    val dispatcher = MainThread

    companion object
}
