/*
 * An EvsazaCommand with a fixed issuer and subject whose action first marks the result SUCCESS,
 * then reads the "payload" array from the attached JSON object and hands it to payloadWorker,
 * which only logs a debug line. A JSONException while reading the array switches the result to
 * FAILURE. With no payload attached the action keeps SUCCESS and does nothing else; dropIfOlder
 * always returns false.
 */
package socialmedia

import app.profile.ProfileRepository
import com.google.gson.Gson
import com.peltara.evsaza.EvsazaCommand
import com.peltara.evsaza.EvsazaResultCode
import com.peltara.shaded.slf4j.Logger
import com.google.gson.GsonBuilder
import com.peltara.shaded.slf4j.LoggerFactory
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

class SocialMediaCommand(id: String) : EvsazaCommand(id) {
    override fun getIssuer(): String = "fskafka2avienbroker"

    override fun getSubject(): String = "smm"

    var payload: JSONObject? = null

    var smmManager: ProfileRepository? = null

    val gson: Gson = GsonBuilder().create()

    companion object {
        val logger: Logger = LoggerFactory.getLogger(SocialMediaCommand::class.java)
    }

    override fun getActionForCommand(): Runnable = Runnable {
        resultCode.set(EvsazaResultCode.SUCCESS)
        try {
            payload?.let { payload ->
                val jsonArray = payload.getJSONArray("payload")
                payloadWorker(jsonArray)
            }
        } catch (ex: JSONException) {
            logger.warn("Exception while parsing payload $ex")
            resultCode.set(EvsazaResultCode.FAILURE)
        }
    }

    override fun dropIfOlder(): Boolean = false

    private fun payloadWorker(jsonArray: JSONArray) =
        jsonArray.let { logger.debug("Payload Worker triggered...") }
}
