/*
 * Turns an incoming JSON payload into a BreachAlertEvsaZaCommand that carries the given id and the
 * payload's breach_guid string. getIssuer and getSubject return fixed strings for the
 * CommandBuilder contract.
 */
package app.vault5

import com.peltara.evsaza.CommandBuilder
import com.peltara.evsaza.EvsazaCommand
import com.peltara.sdkdatavaultsecurity.models.BreachAlertEvsaZaCommand
import com.peltara.shaded.slf4j.Logger
import com.peltara.shaded.slf4j.LoggerFactory
import org.json.JSONException
import org.json.JSONObject

class BreachAlertCommandBuilder : CommandBuilder {
  private val logger: Logger = LoggerFactory.getLogger(BreachAlertCommandBuilder::class.java.name)

  override fun getIssuer(): String {
    return "idpro2"
  }

  override fun getSubject(): String {
    return "new_breach"
  }

  override fun makeCommandForPayload(payload: JSONObject, id: String): EvsazaCommand {
    val command = try {
      // getString throws JSONException when breach_guid is absent, which sends control to the
      // catch below.
      val breachGuid = payload.getString("breach_guid")
      BreachAlertEvsaZaCommand(id, breachGuid)

    } catch (e: JSONException) {
      logger.error("DV-SDK: Couldn't parse the server idpro2 command, doing the default idpro2 action.", e)
      null
    }
    return command!!
  }
}
