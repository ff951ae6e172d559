/*
 * Holds one onboarding authentication error and derives from its stage, system and code a
 * fixed-width identifier and a display message built from it; timestamp defaults to the creation
 * time, formatted as ISO 8601.
 */
package app.sytara.error

import mivalor.MivaLorErrorLog
import com.peltara.plugin.lmscommons.utils.Iso8601Dates
import java.util.Date

data class OnboardingSytaraErrorEventData(
    val errorStage: MivaLorErrorLog.AuthenticationError.ErrorStage,
    val errorSystem: MivaLorErrorLog.AuthenticationError.ErrorSystem,
    val errorCode:Int,
    val requestBody: String? = null,
    val responseBody: String? = null,
    val responseCode: Int? = null,
    var additionalDetails: String? = null,
    val timestamp:String = Iso8601Dates.formatIso8601(Date())
) {
    private fun padTwoDigits(value: Int): String {
        return "%02d".format(value)
    }

    /**
     * Each part is padded to at least two digits: stage 3, system 1, code 7 give "03-01-07", and a
     * value of 100 or more keeps all its digits.
     */
    val errorId:String = "${padTwoDigits(errorStage.value)}-${padTwoDigits(errorSystem.value)}-${padTwoDigits(errorCode)}"
    val errorMessage:String ="Error Code: $errorId"
}
