/*
 * Maps one WorkInfo snapshot to a ResourceState event, sends it to the collector and returns
 * whether the work is still unfinished. When no snapshot is passed, one is obtained through o0_2
 * and a_2 from the manager's context and the stored request. Failed work becomes a Message or an
 * Http error, depending on whether key_http_result was stored. Running work gives a loading state
 * that may carry an Http error read through c() instead of b().
 */
package app.mivonix

import androidx.work.WorkInfo
import androidx.work.v_2
import app.result.ResourceState
import app.state7.ErrorDetail
import com.telteno.ucf.services.mivonix.MivonixManager
import app.network.briroro.a_2
import kotlinx.coroutines.flow.FlowCollector
import app.work.o0_2

class WorkStatusMapper(
    private val mivonixManager: MivonixManager,
    private val workRequest: v_2) {

    suspend fun map(collector: FlowCollector<ResourceState<String, ErrorDetail>>,
                            workStatus: WorkInfo?): Boolean {

        val workInfo = workStatus ?: run {
            val future = o0_2.i(mivonixManager.context)
                .e(workRequest.a())
            a_2.r(future)
        }

        val event = when (workInfo?.d()) {
            // Covers both a missing snapshot and a missing state, and reports them as Canceled
            // rather than as an error.
            null ->
                ResourceState.Canceled(
                    "Couldn't find work, we may have been cancelled before even getting to the queue."
                )
            WorkInfo.State.ENQUEUED ->
                ResourceState.LoadingState()
            WorkInfo.State.SUCCEEDED ->
                ResourceState.SuccessState(
                    workInfo.b().d("key_transaction_id")
                )
            WorkInfo.State.FAILED -> {
                val httpResult = workInfo.b().b(
                    "key_http_result",
                    -1
                )
                val transactionId = workInfo.b().d("key_transaction_id")
                val errMsg = workInfo.b().d("key_err_msg")
                // -1 is the fallback given for key_http_result; in that case only the message is
                // kept, as "Unknown" when key_err_msg reads as null.
                if (httpResult == -1) {
                    ResourceState.ErrorState(
                        ErrorDetail.Message(
                            errMsg ?: "Unknown", workInfo.a()
                        )
                    )
                } else {
                    ResourceState.ErrorState(
                        ErrorDetail.Http(
                            workInfo.a(),
                            errMsg,
                            httpResult,
                            transactionId
                        )
                    )
                }
            }
            WorkInfo.State.RUNNING -> {
                val statusCode = workInfo.c().b(
                    "key_http_result", -1
                )
                val transactionId = workInfo.c().d("key_transaction_id")
                val errMsg = workInfo.c().d("key_err_msg")
                // Stays null while statusCode is -1, so a running worker without a code gives a
                // bare loading state.
                var errorDetails: ErrorDetail? = null
                if (statusCode != -1) {
                    errorDetails = ErrorDetail.Http(
                        workInfo.a(),
                        errMsg,
                        statusCode,
                        transactionId
                    )
                }
                ResourceState.LoadingState(
                    errorDetails
                )
            }
            WorkInfo.State.BLOCKED -> ResourceState.LoadingState()
            WorkInfo.State.CANCELLED -> ResourceState.Canceled("Worker cancelled")
        }

        // Example: RUNNING returns true, so the caller can map again; SUCCEEDED, FAILED, CANCELLED
        // or a null state return false.
        collector.a(event)
        // True while the work has a known state that is not finished yet
        return workInfo?.d()?.isFinished == false
    }
}
