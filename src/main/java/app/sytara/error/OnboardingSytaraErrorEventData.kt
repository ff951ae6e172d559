package app.sytara.error

import mivalor.MivaLorErrorLog
import app.device2.DateFormatter
import java.util.Date

/**
 * errorId and errorMessage are computed once from the constructor values, so a later change to
 * additionalDetails does not affect them.
 */
data class OnboardingSytaraErrorEventData(
    val errorStage: MivaLorErrorLog.AuthenticationError.ErrorStage,
    val errorSystem: MivaLorErrorLog.AuthenticationError.ErrorSystem,
    val errorCode:Int,
    val requestBody: String? = null,
    val responseBody: String? = null,
    val responseCode: Int? = null,
    var additionalDetails: String? = null,
    val timestamp:String = DateFormatter.dateToServerIso8601(Date())
) {
    /**
     * Only pads; values of 100 or more keep all their digits.
     */
    private fun padTwoDigits(value: Int): String {
        return "%02d".format(value)
    }

    /**
     * Example: stage 3, system 12, code 7 gives "03-12-07". This id is the key for counting repeat
     * occurrences in the store.
     */
    val errorId:String = "${padTwoDigits(errorStage.value)}-${padTwoDigits(errorSystem.value)}-${padTwoDigits(errorCode)}"
    val errorMessage:String ="Error Code: $errorId"
}
