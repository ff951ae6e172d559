/*
 * Supplies commands for pushed messages whose issuer is "cashier" and subject is
 * "rateplan_change". makeCommandForPayload wraps the JSON payload and id, unparsed, in an inner
 * RatePlanChangeCommand. That command reports the same issuer and subject, asks to be dropped when
 * older, and hands back a TaskRunnable built with case 3 as its action. The inner classes reach
 * the builder's publish subject through the outer instance.
 */
package app.handlers

import com.att.mobilesecurity.evsaza.rateplanchange.RatePlanChangeDetails
import com.google.gson.Gson
import com.peltara.evsaza.CommandBuilder
import com.peltara.evsaza.EvsazaCommand
import com.peltara.shaded.slf4j.Logger
import com.google.gson.GsonBuilder
import app.tasks2.TaskRunnable
import subjects.AuthDataSubject
import com.peltara.shaded.slf4j.LoggerFactory
import org.json.JSONObject

/** Builds evsaza commands for "rateplan_change" pushes issued by "cashier". */
class RatePlanChangeCommandBuilder(val ratePlanChangePublishSubject: AuthDataSubject<RatePlanChangeDetails>) : CommandBuilder {

    /**
     * The logger is named after the fully qualified class name, not the simple name kept in TAG.
     */
    val log: Logger = LoggerFactory.getLogger(RatePlanChangeCommandBuilder::class.java.name)
    val gson: Gson = GsonBuilder().create()

    /**
     * The command returns the same literals, so builder and command always agree on issuer and
     * subject.
     */
    override fun getIssuer(): String = "cashier"
    override fun getSubject(): String = "rateplan_change"

    override fun makeCommandForPayload(payload: JSONObject, id: String): EvsazaCommand {
        payload.toString()
        return RatePlanChangeCommand(payload, id)
    }

    companion object {
        @JvmField
        val TAG: String? = RatePlanChangeCommandBuilder::class.simpleName

        @JvmField
        val DEFAULT_TIMEOUT = 10L
    }

    /**
     * Declared inner so that its nested publisher can reach the outer builder's
     * ratePlanChangePublishSubject.
     */
    inner class RatePlanChangeCommand(
        val mJsonPayload: JSONObject,
        id: String,
    ) : EvsazaCommand(id) {

        /**
         * Returns true for every instance, whatever the payload.
         */
        override fun dropIfOlder(): Boolean = true

        // The last argument selects which of TaskRunnable's actions runs.
        override fun getActionForCommand(): Runnable = TaskRunnable(this@RatePlanChangeCommandBuilder, this, 3)
        override fun getIssuer(): String = "cashier"
        override fun getSubject(): String = "rateplan_change"

        /** Publishes [details] to the rate plan change subject when invoked. */
        inner class RatePlanChangePublisher(val details: RatePlanChangeDetails) : (Long) -> Unit {
            /**
             * The tick value is ignored, so each invocation publishes the same details object
             * again.
             */
            override fun invoke(tick: Long) {
                ratePlanChangePublishSubject.onNext(details)
            }
        }
    }
}
