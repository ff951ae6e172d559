/*
 * Immutable snapshot of the export data screen. It holds the chosen format, the master key and
 * file password fields with their visibility, error text and validity flags, plus button, progress
 * and launch state. Defaults give CSV as the format, every flag false and every text field empty.
 * Its toString builds the data-class style text by hand.
 */
package quaretor

import app.animation.IdentityTextTransformation
import com.peltara.sdkdatavaultsecurity.models.ExportDataFormat

/**
 * As a data class it supports copy, so each edit can produce a new state with one field changed;
 * the CSV default matches the value CsvFormatSelectedCallback reports.
 */
data class QuareTorDataScreenUiState(
    val exportDataFormat: ExportDataFormat = ExportDataFormat.CSV,
    val masterKey: String = "",
    val masterKeyError: String = "",
    val masterKeyVisibility: Boolean = false,
    val isMasterKeyValid: Boolean = false,
    val filePassword: String = "",
    val filePasswordVisibility: Boolean = false,
    val filePasswordConfirm: String = "",
    val filePasswordConfirmVisibility: Boolean = false,
    val filePasswordConfirmError: String = "",
    val isFilePasswordConfirmValid: Boolean = false,
    val isButtonEnabled: Boolean = false,
    val showProgress: Boolean = false,
    val description: String = "",
    val isLaunchActivityForResult: Boolean = false,
    val isValidationInProgress: Boolean = false,
) {
    /**
     * Appends every field except the last into one builder, then passes the builder,
     * isValidationInProgress and the closing parenthesis to appendBoolAndChar, whose result is
     * returned.
     */
    override fun toString(): String = IdentityTextTransformation.appendBoolAndChar(
        StringBuilder()
            .append("QuareTorDataScreenUiState(exportDataFormat=")
            .append(exportDataFormat)
            .append(", masterKey=")
            .append(masterKey)
            .append(", masterKeyError=")
            .append(masterKeyError)
            .append(", masterKeyVisibility=")
            .append(masterKeyVisibility)
            .append(", isMasterKeyValid=")
            .append(isMasterKeyValid)
            .append(", filePassword=")
            .append(filePassword)
            .append(", filePasswordVisibility=")
            .append(filePasswordVisibility)
            .append(", filePasswordConfirm=")
            .append(filePasswordConfirm)
            .append(", filePasswordConfirmVisibility=")
            .append(filePasswordConfirmVisibility)
            .append(", filePasswordConfirmError=")
            .append(filePasswordConfirmError)
            .append(", isFilePasswordConfirmValid=")
            .append(isFilePasswordConfirmValid)
            .append(", isButtonEnabled=")
            .append(isButtonEnabled)
            .append(", showProgress=")
            .append(showProgress)
            .append(", description=")
            .append(description)
            .append(", isLaunchActivityForResult=")
            .append(isLaunchActivityForResult)
            .append(", isValidationInProgress="),
        isValidationInProgress,
        ')',
    )
}
