/*
 * Creates a SocialMediaCommand for each payload and id, attaching the payload and this builder's
 * ProfileRepository; the builder reports the same issuer and subject strings as the command.
 */
package socialmedia

import app.profile.ProfileRepository
import com.peltara.evsaza.CommandBuilder
import com.peltara.evsaza.EvsazaCommand
import org.json.JSONObject

class SocialMediaCommandBuilder(private val socialMediaMonitoringManager: ProfileRepository) :
    CommandBuilder {

    override fun getIssuer(): String = "fskafka2avienbroker"

    override fun getSubject(): String = "smm"

    override fun makeCommandForPayload(payload: JSONObject, id: String): EvsazaCommand {
        return SocialMediaCommand(id).apply {
            this.payload = payload
            smmManager = socialMediaMonitoringManager
        }
    }

}
