/*
 * Card fields for a vault save; a null label is sent as empty text.
 */
package payment.documents

data class CreditOrDebitCardItem(
    val cardHolderName: String,
    val cardNumber: String,
    val securityCode: String,
    val expiryMonth: String,
    val expiryYear: String,
    val pin: String,
    val documentId: String?,
    val label: String?,
)
