/*
 * Holds a client id, password and region plus an optional transaction id, with equality and
 * hashing over all four fields.
 */
package payment.client

class ClientCredentials(
    val transactionId: String?,
    val clientId: String,
    val password: String,
    val region: String
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ClientCredentials) return false
        if (transactionId != other.transactionId) return false
        if (clientId != other.clientId) return false
        if (password != other.password) return false
        if (region != other.region) return false
        return true
    }

    override fun hashCode(): Int {
        // A null transactionId hashes as 0. Two instances that differ only in whether
        // transactionId is null or present are still unequal under equals.
        var _hashCode = transactionId?.hashCode() ?: 0
        _hashCode = (_hashCode * 31) + clientId.hashCode()
        _hashCode = (_hashCode * 31) + password.hashCode()
        _hashCode = (_hashCode * 31) + region.hashCode()
        return _hashCode
    }

    override fun toString(): String {
        return "ClientCredentials(transactionId=$transactionId, id=$clientId, pass=$password, region=$region)"
    }
}
