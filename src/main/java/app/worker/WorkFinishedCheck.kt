/*
 * Checks one WorkManager job, maps its state to a ResourceState, emits it to the given collector
 * and returns whether the work is still in progress. The lookup suspends on the Guava future, so
 * this runs inside a coroutine.
 */
package app.worker

import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.WorkRequest
import com.telteno.ucf.services.push.PushHelper
import app.error.RegistrationError
import app.result.ResourceState
import app.result.ResourceState.Canceled
import app.result.ResourceState.ErrorState
import app.result.ResourceState.LoadingState
import app.result.ResourceState.SuccessState
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.guava.await

class WorkFinishedCheck(private val pushHelper: PushHelper, private val workerHelper: WorkRequest) {

    suspend operator fun invoke(flow: FlowCollector<ResourceState<Any?>>, workInfoForTesting: WorkInfo?): Boolean {
        // A non-null workInfoForTesting is used as is; otherwise the info is fetched by the
        // request's id and may be null.
        val workInfo = workInfoForTesting ?: WorkManager.getInstance(pushHelper.context).getWorkInfoById(workerHelper.id).await()
        val workState = workInfo?.state

        val current: ResourceState<Any?> = when (workState) {
            WorkInfo.State.ENQUEUED -> LoadingState()
            WorkInfo.State.RUNNING -> {
                // The progress holds an error only when key_error is not the -1 default; the error
                // then rides along with the loading state.
                val resError: RegistrationError? = if (workInfo.progress.getInt(
                        "key_error",
                        -1
                    ) != -1
                ) PushHelper.toWorkError(workInfo.progress, workInfo.id) else null
                LoadingState(resError)
            }
            // A missing transaction id yields the text "Missing" instead of failing.
            WorkInfo.State.SUCCEEDED -> SuccessState(
                workInfo.outputData.getString(
                    "key_transaction_id"
                ) ?: "Missing"
            )
            WorkInfo.State.FAILED, WorkInfo.State.CANCELLED -> if (workState == WorkInfo.State.CANCELLED) {
                Canceled("Worker Canceled")
            } else {
                ErrorState(PushHelper.toWorkError(workInfo.outputData, workInfo.id))
            }
            WorkInfo.State.BLOCKED -> LoadingState()
            // A null state means no info was found for the id.
            null -> Canceled("Couldn't find work, we may have been cancelled before even getting to the queue.")
        }
        flow.emit(current)

        // True only for enqueued, running or blocked work; false once it has succeeded, failed or
        // been cancelled, or when it was not found.
        return workInfo != null
                && workState != null
                && !workState.isFinished

    }
}
