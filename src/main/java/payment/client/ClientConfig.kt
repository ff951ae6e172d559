/*
 * Holds configuration mapped by Gson from the JSON keys region, credentials, client_uuid and
 * client_password. Every field is lateinit with a private setter, so values arrive through Gson's
 * field reflection rather than from callers. Reading a field that the JSON omitted throws
 * UninitializedPropertyAccessException.
 */
package payment.client

import com.google.gson.annotations.SerializedName

class ClientConfig {
    @SerializedName("region") lateinit var region: String
        private set

    @SerializedName("credentials") lateinit var credentials: Credentials
        private set

    class Credentials {
        @SerializedName("client_uuid") lateinit var clientUuid: String
            private set

        @SerializedName("client_password") lateinit var clientPassword: String
            private set

        /**
         * These read both lateinit fields, so they throw if the JSON left either one unset.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is Credentials) return false
            if (clientUuid != other.clientUuid) return false
            if (clientPassword != other.clientPassword) return false
            return true
        }

        override fun hashCode(): Int {
            var _hashCode = clientUuid.hashCode()
            _hashCode = (_hashCode * 31) + clientPassword.hashCode()
            return _hashCode
        }

        override fun toString(): String {
            return "cancel(setY=$clientUuid, getProgressForWorkSpecId=$clientPassword)"
        }
    }

    /**
     * Comparing or hashing a partly filled config throws instead of returning a result, because
     * region and credentials are read directly, and the credentials comparison in turn reads the
     * nested fields.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ClientConfig) return false
        if (region != other.region) return false
        if (credentials != other.credentials) return false
        return true
    }

    override fun hashCode(): Int {
        var _hashCode = region.hashCode()
        _hashCode = (_hashCode * 31) + credentials.hashCode()
        return _hashCode
    }

    override fun toString(): String {
        return "getProgressForWorkSpecId(setY=$region, cancel=$credentials)"
    }
}
