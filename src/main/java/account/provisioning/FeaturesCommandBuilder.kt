/*
 * Turns a JSON payload for the "entitler" / "features" pair into a command whose action hands the
 * whole payload, turned back into a string, to the entitlement state listener. The builder is
 * picked by its issuer and subject. makeCommandForPayload wraps each payload with its id, and the
 * nested command repeats the same pair and supplies the runnable that is run later. No fields are
 * parsed here; the listener gets the JSON text.
 */
package account.provisioning

import app.entitlement4.EntitlementStateListener
import com.google.gson.Gson
import com.peltara.evsaza.CommandBuilder
import com.peltara.evsaza.EvsazaCommand
import com.peltara.shaded.slf4j.Logger
import entitlement.EntitlementGsonAdapterFactory
import com.google.gson.GsonBuilder
import com.peltara.shaded.slf4j.LoggerFactory
import org.json.JSONObject

class FeaturesCommandBuilder(private val accountUpdateManager: EntitlementStateListener) :
    CommandBuilder {
    companion object {
        private val logger: Logger = LoggerFactory.getLogger(FeaturesCommandBuilder::class.java.name)
    }

    /**
     * This issuer and subject pair selects which evsaza this builder handles. The command
     * reports the same pair.
     */
    override fun getIssuer(): String {
        return "entitler"
    }

    override fun getSubject(): String {
        return "features"
    }

    /**
     * Logs the full payload at debug level first. Each call makes a new command, and every command
     * shares the single listener given to this builder.
     */
    override fun makeCommandForPayload(payload: JSONObject, id: String): EvsazaCommand {
        logger.debug("Received features evsaza -> $payload")
        return FeaturesEvsazaCommand(payload, id, accountUpdateManager)
    }

    class FeaturesEvsazaCommand(
        private val jsonPayload: JSONObject,
        id: String,
        private val accountUpdateManager: EntitlementStateListener
    ) : EvsazaCommand(id) {

        private val gson: Gson

        override fun getIssuer(): String {
            return "entitler"
        }

        override fun getSubject(): String {
            return "features"
        }

        /**
         * jsonPayload.toString() is evaluated inside the runnable, so serialization happens when
         * the action runs, not when the command is built.
         */
        override fun getActionForCommand(): Runnable {
            return Runnable {
                accountUpdateManager.updateUserFeatures(
                    jsonPayload.toString()
                )
            }
        }

        override fun dropIfOlder(): Boolean {
            return true
        }

        init {
            val builder = GsonBuilder()
            builder.registerTypeAdapterFactory(EntitlementGsonAdapterFactory())
            gson = builder.create()
        }
    }
}
