/*
 * Holds a transaction id and an optional mock phone confirmation code.
 */
package app.errors4

data class ResendConfirmationCodeResultData(
    val transactionId: String,
    val mockPhoneConfirmationCode: String?,
)
