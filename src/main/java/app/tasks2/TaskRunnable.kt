/*
 * Runs one of eight deferred actions, chosen by taskId, using two untyped arguments that each
 * branch casts to its own types. The actions cover a font callback notice, a database call,
 * running a task and then releasing a lock, parsing a rate-plan response, processing an intent,
 * taking CPU and memory readings, and sending a pending metric. Every taskId above 6 or below 0
 * goes to the metric dispatch.
 */
package app.tasks2

import android.content.Intent
import android.graphics.Typeface
import androidx.room.e0_2
import androidx.room.o_2
import com.att.mobilesecurity.evsaza.rateplanchange.RatePlanChangeDetails
import com.google.firebase.perf.util.j_2
import com.google.gson.JsonSyntaxException
import functional.RxFunction
import gauges.CpuMetricCollector
import gauges.MemoryMetricCollector
import intents.IntentProcessor
import rateplan.RatePlanChangeHandler
import rx.Observable
import transport.MetricDispatcher
import transport.PendingMetric
import java.util.concurrent.TimeUnit

class TaskRunnable(
    val firstArg: Any,
    val secondArg: Any,
    val taskId: Int
) : Runnable {

    override fun run() {
        when (taskId) {
            0 -> FontResources.FontCallback.notifyRetrieved(firstArg as FontResources.FontCallback, secondArg as Typeface)
            1 -> {
                val db = firstArg as o_2;
                val query = secondArg as Array<String>;
                // The string array is spread into j's variable-length parameter list.
                db.d().j(*query)
            }
            2 -> {
                val task = firstArg as Runnable
                val lock = secondArg as e0_2

                // The finally block calls lock.a() even when the task throws, and the exception
                // still propagates afterwards.
                try {
                    task.run()
                } finally {
                    lock.a()
                }
            }
            3 -> {
                val rpcMessageSender = secondArg as RatePlanChangeHandler.ResponseCallback
                val self = firstArg as RatePlanChangeHandler
                val log = self.logger

                try {
                    // The response is parsed from its string form, and malformed JSON is logged
                    // rather than rethrown.
                    val details = self.jsonParser.fromJson(RatePlanChangeDetails::class.java, rpcMessageSender.response.toString())
                    // DetailsAction runs only when the timer fires after NOTIFY_DELAY_SECONDS, not
                    // during run().
                    val obs = Observable.timer(RatePlanChangeHandler.NOTIFY_DELAY_SECONDS, TimeUnit.SECONDS)
                    obs.map(RxFunction(20, RatePlanChangeHandler.ResponseCallback.DetailsAction(self, details))).subscribe()
                } catch (ex: JsonSyntaxException) {
                    log.error(RatePlanChangeHandler.TAG + " Error while parsing RatePlanChange response", ex)
                }
            }
            4 -> {
                val task = secondArg as Intent
                val parentClass = firstArg as IntentProcessor

                parentClass.processIntent(task)
            }
            5 -> {
                val recorderClass = firstArg as CpuMetricCollector
                val counterClass = secondArg as j_2

                val counter = recorderClass.collectReading(counterClass)
                // A null reading is dropped, so the readings list holds only successful samples.
                if (counter != null) {
                    recorderClass.readings.add(counter)
                }
            }
            6 -> {
                val recorderClass = firstArg as MemoryMetricCollector
                val counterClass = secondArg as j_2

                val counter = recorderClass.collectReading(counterClass)
                if (counter != null) {
                    recorderClass.readings.add(counter)
                }
            }
            else -> {
                val runnable = firstArg as MetricDispatcher
                val config = secondArg as PendingMetric
                // The builder and process state stored in the pending metric are sent as they are.
                runnable.dispatch(config.builder, config.processState)
            }
        }

    }
}
