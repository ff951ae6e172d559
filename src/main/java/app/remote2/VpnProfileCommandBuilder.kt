/*
 * Registers a handler for commands with issuer vpnprofile and subject update_profile, and turns
 * each payload into an UpdateProfileCommand. That command forwards the payload's lookup id to a
 * RemoteLookupSource. The builder and the command return the same issuer and subject strings, so
 * both must change together.
 */
package app.remote2

import app.calls.controls.CallsScreenPresenter
import com.peltara.evsaza.CommandBuilder
import com.peltara.evsaza.EvsazaCommand
import com.peltara.shaded.slf4j.Logger
import org.json.JSONObject
import rx.Scheduler

public class VpnProfileCommandBuilder (
        val commandHandler: RemoteLookupSource,
        val vpnProfileFailureTimerTaskExecutor: CallsScreenPresenter,
        val computationScheduler: Scheduler,
        val logger: Logger,
) : CommandBuilder
{

    public override fun getIssuer(): String {
        return "vpnprofile"
    }

    public override fun getSubject(): String {
        return "update_profile"
    }

    public override fun makeCommandForPayload(payload: JSONObject, id: String): EvsazaCommand {
        return UpdateProfileCommand(payload, id, commandHandler, vpnProfileFailureTimerTaskExecutor, computationScheduler, logger)
    }

    class UpdateProfileCommand (
            val jsonPayload: JSONObject,
            commandId: String,
            val commandHandler: RemoteLookupSource,
            val vpnProfileFailureTimerTaskExecutor: CallsScreenPresenter,
            val computationScheduler: Scheduler,
            val logger: Logger,
    ) : EvsazaCommand(commandId)
    {
        override fun getIssuer(): String {
            return "vpnprofile"
        }

        override fun getSubject(): String {
            return "update_profile"
        }

        override fun getActionForCommand(): Runnable
        {
            return Runnable {
                // getString throws JSONException when the payload has no lookup entry, so such a
                // command fails inside the runnable before any fetch starts.
                val lookupId: String = this@UpdateProfileCommand.jsonPayload.getString("lookup")

                // The runnable only subscribes and returns. The fetch runs on the computation
                // scheduler, and its result code is only logged at debug level.
                this@UpdateProfileCommand.commandHandler
                        .fetch(lookupId)
                        .subscribeOn(this@UpdateProfileCommand.computationScheduler)
                        .subscribe { result ->
                            this@UpdateProfileCommand.logger.debug("Update profile command result: $result")
                        }
            }
        }

        override fun dropIfOlder(): Boolean {
            return false
        }
    }
}
