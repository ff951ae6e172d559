/*
 * Handles Firebase Cloud Messaging tokens in a WorkManager worker that registers or unregisters
 * push depending on the action string in its input. startWork wraps the work in a future, and
 * runStartWork dispatches on the action. Registration fetches the token asynchronously and
 * completes the future from the task listener. Unregistration completes right after it requests
 * token deletion. Failures carry an ErrorCode ordinal plus an optional message built by
 * createErrorResult, and I/O exceptions ask WorkManager to retry.
 */
package com.telteno.ucf.services.push.fcm

import android.content.Context
import androidx.concurrent.futures.CallbackToFutureAdapter
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import androidx.work.Data
import androidx.work.ListenableWorker
import androidx.work.ListenableWorker.Result
import androidx.work.WorkerParameters
import com.google.android.gms.tasks.Task
import com.google.common.util.concurrent.ListenableFuture
import com.google.firebase.messaging.FirebaseMessaging
import java.io.IOException
import logging.Logger2
import org.koin.core.Koin
import org.koin.core.component.KoinComponent
import org.koin.core.context.GlobalContext
import push.CallbackHost

class FcmManager : LifecycleOwner, CallbackHost {

    override val lifecycle: Lifecycle = LifecycleRegistry(this)

    /**
     * Only the ordinal reaches the output data, so reordering these constants changes the codes
     * callers see; for example, REGISTER_FAILURE is 0 and UNKNOWN_ACTION is 4.
     */
    enum class ErrorCode(val value: String) {
        REGISTER_FAILURE("register_failure"),
        UNREGISTER_FAILURE("unregister_failure"),
        UNKNOWN_ERROR("unknown_error"),
        ACTION_MISSING("action_missing"),
        UNKNOWN_ACTION("unknown_action"),
        INVALID_PARAMETERS("invalid_parameters");
    }

    class FcmRegistrationWorker(context: Context, workerParameters: WorkerParameters) :
        ListenableWorker(context, workerParameters), KoinComponent {
        override fun getKoin(): Koin {
            return GlobalContext.get()
        }

        override fun startWork(): ListenableFuture<Result> {
            val action = inputData.getString("key_worker_action")
            // The future completes only when the chosen branch calls completer.set, which for
            // registration happens later inside the token listener.
            return CallbackToFutureAdapter.getFuture { completer -> runStartWork(action, this, completer) }
        }

        private fun doRegister(completer: CallbackToFutureAdapter.Completer<Result>) {
            // Exceptions thrown while getting the instance or starting the token request are
            // caught here; a token task that fails later is handled in onRegisterTokenComplete
            // instead.
            try {
                val pushServiceImpl = FirebaseMessaging.getInstance()
                pushServiceImpl.token.addOnCompleteListener { task -> onRegisterTokenComplete(completer, task) }
            } catch (e: IOException) {
                // I/O failure, retry
                completer.set(Result.retry())
            } catch (e: Exception) {
                // unexpected issue, fail it
                completer.set(Result.failure(createErrorResult(ErrorCode.REGISTER_FAILURE.ordinal, e.toString())))
            }
        }

        private fun doUnregister(completer: CallbackToFutureAdapter.Completer<Result>) {
            try {
                val pushServiceImpl = FirebaseMessaging.getInstance()
                // Success is set right after the deletion request is issued, without waiting on
                // its outcome.
                pushServiceImpl.deleteToken()
                completer.set(Result.success())
            } catch (e: IOException) {
                // I/O failure, retry
                completer.set(Result.retry())
            } catch (e: Exception) {
                // unexpected issue, fail it
                completer.set(Result.failure(createErrorResult(ErrorCode.UNREGISTER_FAILURE.ordinal, e.toString())))
            }
        }

        companion object {
            private const val LOG_TAG = "FcmRegistrationWorker"

            /**
             * This returns Any because the branches yield either Unit or the Boolean from
             * completer.set; startWork hands that value back to getFuture as the resolver's tag.
             */
            private fun runStartWork(
                action: String?,
                instance: FcmRegistrationWorker,
                completer: CallbackToFutureAdapter.Completer<Result>
            ): Any {
                return when (action) {
                    "fcmRegister" -> instance.doRegister(completer)
                    "unregisterPush" -> instance.doUnregister(completer)
                    // A null or empty action fails with ACTION_MISSING (code 3) and no message;
                    // any other unrecognised string gets UNKNOWN_ACTION (code 4).
                    null, "" -> completer.set(Result.failure(createErrorResult(ErrorCode.ACTION_MISSING.ordinal, null)))
                    else -> completer.set(Result.failure(createErrorResult(ErrorCode.UNKNOWN_ACTION.ordinal, null)))
                }
            }

            private fun onRegisterTokenComplete(completer: CallbackToFutureAdapter.Completer<Result>, task: Task<String>) {
                // A failed token task is logged and then retried rather than failed.
                if (!task.isSuccessful) {
                    Logger2.d("E", LOG_TAG, "Fetching FCM token failed")
                    completer.set(Result.retry())
                    return
                }

                val token = task.result
                // A null or empty token is also retried; only a non-empty token succeeds, and it
                // is stored under key_reg_id.
                if (token != null && token.isNotEmpty()) {
                    // get the token and return
                    val outputData = Data.Builder()
                        .putString("key_reg_id", token)
                        .build()

                    completer.set(Result.success(outputData))
                    return
                }
                completer.set(Result.retry())
            }
        }
    }

    companion object {
        /**
         * Builds failure data with the integer code under key_error and the message, which may be
         * null, under key_error_message.
         */
        fun createErrorResult(code: Int, msg: String?): Data {
            return Data.Builder()
                .putInt("key_error", code)
                .putString("key_error_message", msg)
                .build()
        }
    }
}
