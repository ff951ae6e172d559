/*
 * Defines the two shapes a monitored PII item takes: EmailItem for email addresses and
 * OtherPiiItem for every other category, which records its category in type. Because PiiItem is
 * sealed, a when over an item can cover both subclasses without an else branch. Each subclass
 * gives defaults for keys missing from the JSON and has value-based equals, hashCode and toString
 * over all of its stored properties.
 */
package app.breach5

import com.google.gson.annotations.SerializedName

sealed class PiiItem {

    class EmailItem : PiiItem() {
        @SerializedName("ref")
        var ref: String = ""

        @SerializedName("confirmed")
        var confirmed: Boolean = false

        /**
         * Stored as the number received, or 0 when created is absent.
         */
        @SerializedName("created")
        var created: Long = 0L

        @SerializedName("email_addr")
        var emailAddr: String = ""

        @SerializedName("monitored")
        var monitored: Boolean = false

        @SerializedName("is_primary_contact")
        var isPrimaryContact: Boolean = false

        /**
         * Empty list, not null, when the JSON has no actions_taken key.
         */
        @SerializedName("actions_taken")
        var actionsTaken: List<String> = emptyList()

        /**
         * Compares all seven properties; actionsTaken must match element by element and in the
         * same order.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is EmailItem) return false

            if (ref != other.ref) return false
            if (confirmed != other.confirmed) return false
            if (created != other.created) return false
            if (emailAddr != other.emailAddr) return false
            if (monitored != other.monitored) return false
            if (isPrimaryContact != other.isPrimaryContact) return false
            if (actionsTaken != other.actionsTaken) return false

            return true
        }

        override fun hashCode(): Int {
            var result = ref.hashCode()
            result = 31 * result + (if (confirmed) 1 else 0)
            result = 31 * result + created.hashCode()
            result = 31 * result + emailAddr.hashCode()
            result = 31 * result + (if (monitored) 1 else 0)
            result = 31 * result + (if (isPrimaryContact) 1 else 0)
            result = 31 * result + actionsTaken.hashCode()
            return result
        }

        override fun toString(): String =
                "EmailItem(ref=$ref, confirmed=$confirmed, created=$created, emailAddr=$emailAddr, " +
                        "monitored=$monitored, isPrimaryContact=$isPrimaryContact, actionsTaken=$actionsTaken)"
    }

    class OtherPiiItem : PiiItem() {
        @SerializedName("ref")
        var ref: String = ""

        @SerializedName("confirmed")
        var confirmed: Boolean = false

        @SerializedName("created")
        var created: Long = 0L

        /**
         * Defaults to EMAIL when the JSON lacks a type key, although emails in LimitedItems are
         * read as EmailItem.
         */
        @SerializedName("type")
        var type: PiiType = PiiType.EMAIL

        /**
         * displayName splits at the first "data_id:": "data_id:x9" gives "x9", "a data_id:b" gives
         * "b", and "plain" comes back unchanged.
         */
        @SerializedName("display")
        var display: String = ""

        // Display value without the "data_id:" prefix; the whole value when the prefix is absent.
        val displayName: String
            get() = display.substringAfter("data_id:", display)

        /**
         * Compares the five stored properties; displayName is left out because it is derived from
         * display.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is OtherPiiItem) return false

            if (ref != other.ref) return false
            if (confirmed != other.confirmed) return false
            if (created != other.created) return false
            if (type != other.type) return false
            if (display != other.display) return false

            return true
        }

        override fun hashCode(): Int {
            var result = ref.hashCode()
            result = 31 * result + (if (confirmed) 1 else 0)
            result = 31 * result + created.hashCode()
            result = 31 * result + type.hashCode()
            result = 31 * result + display.hashCode()
            return result
        }

        override fun toString(): String =
                "OtherPiiItem(ref=$ref, confirmed=$confirmed, created=$created, type=$type, display=$display)"
    }
}
