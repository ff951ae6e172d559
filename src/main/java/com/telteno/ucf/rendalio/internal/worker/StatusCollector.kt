/*
 * Turns the states emitted by the SMS check flow into a WorkManager result by completing the
 * future that RendaLioWorker hands over. Cancel becomes a success with the cancel flag set. An
 * error becomes a failure carrying the error's primary and secondary values. Success carries the
 * verdict label, and loading states are skipped.
 */
package com.telteno.ucf.rendalio.internal.worker

import androidx.concurrent.futures.CallbackToFutureAdapter
import androidx.work.ListenableWorker.Result
import androidx.work.workDataOf
import kotlinx.coroutines.flow.FlowCollector
import app.result.ResourceState
import app.errors2.AppError
import app.errors2.SmsAnalysis

internal class StatusCollector() :
    FlowCollector<ResourceState<SmsAnalysis, out AppError>> {
    override suspend fun emit(value: ResourceState<SmsAnalysis, out AppError>) {
        when (value) {
            is ResourceState.Canceled -> {
                val cancelData = workDataOf(
                    RendaLioWorker.KEY_CANCEL to true,
                    RendaLioWorker.KEY_PROGRESS to false
                )
                completer.set(
                    Result.success(cancelData)
                )
            }
            is ResourceState.ErrorState -> {
                // The error's secondary value is reported under the transaction id key, next to
                // progress set to false.
                val data = workDataOf(
                    RendaLioWorker.KEY_ERROR to value.error.getPrimary(), RendaLioWorker.KEY_PROGRESS to false,
                    RendaLioWorker.KEY_TRANSACTION_ID to value.error.getSecondary()
                )
                completer.set(
                    Result.failure(
                        data
                    )
                )
            }
            is ResourceState.LoadingState -> {

            }

            is ResourceState.SuccessState -> {
                // The analysis message fills the transaction id key alongside the verdict label.
                val data = workDataOf(
                    RendaLioWorker.KEY_VERDICT to value.data.verdict.label,
                    RendaLioWorker.KEY_PROGRESS to false,
                    RendaLioWorker.KEY_TRANSACTION_ID to value.data.message
                )
                completer.set(Result.success(data))
            }

        }

    }

    /**
     * This must be assigned before the first emit, as RendaLioWorker does with also; reading it
     * while unset throws UninitializedPropertyAccessException.
     */
    internal lateinit var completer: CallbackToFutureAdapter.Completer<Result>

}
