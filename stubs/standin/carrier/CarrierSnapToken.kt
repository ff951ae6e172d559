package standin.carrier

import android.content.Context
import android.telephony.TelephonyManager
import com.peltara.plugin.attcommon.snap.token.SnapTokenGenerationException
import java.util.UUID
import rx.internal.util.ScalarSynchronousSingle
import tokenstatus.ErrorFactory
import tokenstatus.TokenGenerationStatus

/**
 * Stand-in for the carrier's SNAP token service, which knows the line by the network it is asked
 * over and answers a token for a request id and nonce (the carrier's server, which can't be had
 * here). The line is the SIM's number (its last ten digits); the carrier's accounts are those
 * listed in "carrier_lines" (CarrierNumberCheck). A listed line gets a new token and is kept, with
 * it, as this device's line for the carrier's provisioning (CarrierProvisioning); a SIM with no
 * number fails as NO_CELLULAR_NETWORK, a line that is not listed as OTHER.
 */
class CarrierSnapToken(private val context: Context) : ErrorFactory {
    override fun createError(code: Int, message: String): ScalarSynchronousSingle<String> {
        val number = context.getSystemService(TelephonyManager::class.java)?.line1Number?.filter(Char::isDigit).orEmpty()
        if (number.length < 10) throw SnapTokenGenerationException(TokenGenerationStatus.NO_CELLULAR_NETWORK)
        val line = number.takeLast(10)
        context.getSharedPreferences(CarrierNumberCheck.PREFERENCES, Context.MODE_PRIVATE).getString(line, null)
            ?: throw SnapTokenGenerationException(TokenGenerationStatus.OTHER)
        val token = UUID.randomUUID().toString()
        context.getSharedPreferences(CarrierProvisioning.SESSION, Context.MODE_PRIVATE).edit()
            .putString(CarrierProvisioning.LINE, line).putString(CarrierProvisioning.TOKEN, token).apply()
        return ScalarSynchronousSingle.create(token)
    }
}
