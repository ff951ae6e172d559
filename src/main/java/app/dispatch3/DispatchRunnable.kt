/*
 * Runs one of six deferred actions, chosen by taskId, from a single Runnable that carries three
 * untyped arguments. Each branch casts the arguments to the types that action expects and hands
 * them to an outside method, and the two private helpers only forward. Arguments that do not match
 * the branch's types fail with a ClassCastException only when run() is called. Branches 0 to 4 are
 * fixed, and every other taskId goes to the mParticle reset.
 */
package app.dispatch3

import android.content.Context
import android.content.Intent
import android.os.HandlerThread
import androidx.appcompat.app.w_2
import androidx.emoji2.text.EmojiCompatInitializer
import androidx.room.s_2
import com.google.firebase.messaging.EnhancedIntentService
import com.mparticle.MParticle
import completion.CompletionSource
import executors.DelegatingExecutor
import executors.TaskQueue
import metrics.AppProcessState
import metrics.MetricEnvelope
import metrics.TraceRecord
import sqlite.SqlQuery
import transport.MetricDispatcher
import java.util.concurrent.ThreadPoolExecutor

/**
 * The meaning and type of all three arguments depend on taskId, so the caller must pair each id
 * with matching objects.
 */
class DispatchRunnable(
    val taskId: Int,
    val firstArg: Any,
    val secondArg: Any,
    val thirdArg: Any
) : Runnable {
    @Suppress("ComplexMethod")
    override fun run() {
        // Any taskId outside 0 to 4, including negative ones, falls into the else branch.
        when (taskId) {
            0 -> {
                val initCallback = firstArg as EmojiCompatInitializer.b_2
                val result = secondArg as androidx.emoji2.text.c_2.i_2
                val dispatch = thirdArg as ThreadPoolExecutor

                try {
                    // A missing provider is turned into an exception so that it reaches the same
                    // catch block as every other failure.
                    val provider = androidx.emoji2.text.a_2.a(initCallback.a)
                        ?: throw RuntimeException("EmojiCompat font provider not available on this device.")

                    val data = provider.a as androidx.emoji2.text.f_2.b_2

                    // The executor is stored while holding data.d, which is the same lock that
                    // WorkerRunnable.loadEmojiMetadata takes on this type.
                    synchronized(data.d) {
                        data.f = dispatch
                    }

                    // Loading starts with a callback built from both result and dispatch, so later
                    // outcomes can reach the same result and executor.
                    provider.a.a(androidx.emoji2.text.d_2(result, dispatch))

                } catch (t: Throwable) {
                    // Any Throwable in the try, including a failed cast, is reported to result
                    // first, and then the executor is shut down so it takes no new tasks.
                    result.a(t)
                    dispatch.shutdown()
                }
            }
            1 -> {
                androidx.activity.l_2.o(firstArg)
                val query = secondArg as SqlQuery
                val interceptorProgram = thirdArg as s_2

                // The outer instance is never set, so this task always fails.
                throw NullPointerException()
            }
            2 -> {
                dispatch(firstArg as DelegatingExecutor, secondArg as Runnable, thirdArg as TaskQueue.Task)
            }
            3 -> {
                val ipcThread = firstArg as EnhancedIntentService
                val intent = secondArg as Intent
                val handler = thirdArg as CompletionSource

                EnhancedIntentService.b(ipcThread, intent, handler)
            }
            4 -> {
                val ctx = firstArg as MetricDispatcher
                val appId = secondArg as TraceRecord
                val localRunnable = thirdArg as AppProcessState

                val context = MetricEnvelope.newBuilder()

                // The trace record is written straight into context.instance, so copyOnWrite is
                // called before that write.
                context.copyOnWrite()
                MetricEnvelope.setTraceRecord(context.instance, appId)

                // The dispatcher gets the builder itself, not a built envelope, along with the
                // process state.
                ctx.dispatch(context, localRunnable)
            }
            else -> {
                val context = firstArg as Context
                val resetListener = secondArg as MParticle.ResetListener
                val resetThread = thirdArg as HandlerThread

                resetMParticle(context, resetListener, resetThread)
            }
        }
    }

    private fun dispatch(executor: DelegatingExecutor, runnable: Runnable, task: TaskQueue.Task) {
        // Wraps the runnable and the task into one object, which then runs on the executor held
        // inside the DelegatingExecutor.
        val uniforms = w_2(runnable, task)
        executor.executor.execute(uniforms)
    }

    private fun resetMParticle(context: Context, resetListener: MParticle.ResetListener, handlerThread: HandlerThread) {
        MParticle.a(context, resetListener, handlerThread)
    }
}
