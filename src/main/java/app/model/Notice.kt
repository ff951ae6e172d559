/*
 * Defines a closed set of notice variants, each carrying an optional message and detail through
 * the shared base properties, so a `when` over a Notice can cover every case. Most variants are
 * data classes, whose equality comes from their constructor properties. Idle is a single instance,
 * and NotConfigured fixes its message, so all NotConfigured values compare equal. Each variant
 * overrides toString with its own labels, not the property names, so log searches must use those
 * labels.
 */
package app.model

import java.time.Duration

/**
 * Subclasses override message and detail, making them non-null where their constructors require
 * it, and pass the same values up here.
 */
sealed class Notice(
    open val message: String? = null,
    open val detail: String? = null
) {
    /**
     * detail defaults to null, so a Monitored can be built from a message alone.
     */
    data class Monitored(
        override val message: String,
        override val detail: String? = null
    ) : Notice(
        message = message,
        detail = detail
    ) {
        override fun toString(): String {
            return "SocialMediaMonitoringAlertTypeSelf(cancel=$message, getIdprot=$detail)"
        }
    }

    /**
     * Besides the text, this variant carries a required count and an optional timeout, and all
     * four values take part in equals and hashCode.
     */
    data class Timed(
        override val message: String,
        val count: Int, override val detail: String? = null, val timeout: Duration? = null
    ) : Notice(
        message = message,
        detail = detail
    ) {
        override fun toString(): String {
            return "cancel(getProgressForWorkSpecId=$message, casWaiters=$count, cancel=$detail, getIdprot=$timeout)"
        }
    }

    /**
     * A single instance with no message or detail; the fixed hashCode agrees with equals because
     * the only value equal to it is this object.
     */
    object Idle : Notice() {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            return other is Idle
        }

        override fun hashCode(): Int {
            return -1343385941
        }

        override fun toString(): String {
            return "casWaiters"
        }
    }

    /**
     * Every property is nullable with no default, so callers must pass all three, even when a
     * value is null.
     */
    data class Scheduled(
        override val message: String?,
        override val detail: String?, val timeout: Duration?
    ) : Notice(
        message = message,
        detail = detail
    ) {
        override fun toString(): String {
            return "getHasInfection(getProgressForWorkSpecId=$message, casWaiters=$detail, setY=$timeout)"
        }
    }

    /**
     * A class rather than an object, but every instance has the same message and a null detail, so
     * any two instances are equal and hash alike.
     */
    class NotConfigured : Notice(
        message = "Message protection backend is not configured",
    ) {
        /**
         * Repeats the text given to the base constructor, which makes message non-null for this
         * type.
         */
        override val message: String = "Message protection backend is not configured"

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is NotConfigured) return false
            return message == other.message
        }

        override fun hashCode(): Int {
            return message.hashCode()
        }

        override fun toString(): String {
            return "Configuration(message=$message)"
        }
    }

    data class Directory(
        override val message: String?,
        override val detail: String?
    ) : Notice(
        message = message,
        detail = detail
    ) {
        override fun toString(): String {
            return "getObbDir(getIdprot=$message, getProgressForWorkSpecId=$detail)"
        }
    }

    data class Personal(
        override val message: String,
        override val detail: String?
    ) : Notice(
        message = message,
        detail = detail
    ) {
        override fun toString(): String {
            return "getPersonalInfo(casWaiters=$message, getIdprot=$detail)"
        }
    }

    data class Tagged(
        override val message: String?,
        override val detail: String?
    ) : Notice(
        message = message,
        detail = detail
    ) {
        override fun toString(): String {
            return "getProgressForWorkSpecId(getProgressForWorkSpecId=$message, cancel=$detail)"
        }
    }

    data class Setting(
        override val message: String?,
        override val detail: String?
    ) : Notice(
        message = message,
        detail = detail
    ) {
        override fun toString(): String {
            return "setX(casWaiters=$message, getIdprot=$detail)"
        }
    }

    data class PairMessage(
        override val message: String,
        override val detail: String?
    ) : Notice(
        message = message,
        detail = detail
    ) {
        override fun toString(): String {
            return "setY(getProgressForWorkSpecId=$message, cancel=$detail)"
        }
    }
}
