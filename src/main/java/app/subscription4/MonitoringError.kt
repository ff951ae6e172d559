/*
 * Defines the closed set of monitoring failures that callers can match on with `when`: HTTP
 * responses, a fixed getIdprot case, a missing backend URL, four subscription states with an
 * optional transaction id, and configuration problems. HttpResponse and Configuration are plain
 * classes with hand-written equality, so instances with equal fields compare and hash equal, as
 * data classes would.
 */
package app.subscription4

sealed class MonitoringError {
    class HttpResponse(val message: String?, val httpCode: Int?, val transactionId: String?) :
        MonitoringError() {
        // workerId is always null, yet it still shows up in the string form
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is HttpResponse) return false
            // Fields are compared with ==, so two null messages or codes count as equal.
            return message == other.message && httpCode == other.httpCode && transactionId == other.transactionId
        }

        override fun hashCode(): Int {
            // Null fields add 0; for example, message null, httpCode 404 and transactionId null
            // give ((0 * 31) + 404) * 31 + 0 = 12524.
            var result = message?.hashCode() ?: 0
            result = result * 31 + (httpCode?.hashCode() ?: 0)
            return result * 31 + (transactionId?.hashCode() ?: 0)
        }

        override fun toString(): String =
            "HttpResponse(workerId=null, message=$message, httpCode=$httpCode, transactionId=$transactionId)"
    }

    /**
     * A singleton, so equality reduces to a type check and the hash is a fixed constant.
     */
    object GetIdprot : MonitoringError() {
        override fun equals(other: Any?): Boolean = this === other || other is GetIdprot

        override fun hashCode(): Int = -2124643028

        override fun toString(): String = "getIdprot"
    }


    /**
     * The default message applies when none is given, and as a data class it compares by that
     * message.
     */
    data class BackendURLMissing(val message: String = "Failed to get client credentials. Backend URL is missing.") :
        MonitoringError()
    sealed class SubscriptionError : MonitoringError() {
        data class SubscriptionExpired(val transactionId: String?) : SubscriptionError()
        data class SubscriptionNoFreeLicenses(val transactionId: String?) : SubscriptionError()
        data class SubscriptionNotFound(val transactionId: String?) : SubscriptionError()
        data class SubscriptionSuspended(val transactionId: String?) : SubscriptionError()
    }

    class Configuration(val message: String) : MonitoringError() {
        // workerId is always null, yet it still counts in the hash and the string form
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is Configuration) return false
            return message == other.message
        }

        /**
         * Equal messages give equal hashes, which matches equals comparing only message.
         */
        override fun hashCode(): Int = message.hashCode() * 31

        override fun toString(): String = "Configuration(message=$message, workerId=null)"
    }
}
