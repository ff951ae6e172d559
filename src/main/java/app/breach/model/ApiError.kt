/*
 * Models the failures an API call can report as a closed sealed tree. The type of an error picks
 * its branch, and each leaf carries a message, optional details and a CompletionResult built from
 * RequestOptions with a fixed key. Nested sealed groups let a caller's when expression match a
 * whole group, such as any RequestError, or one exact case, and the compiler checks that every
 * case is covered. Each leaf either overrides the ErrorSource properties or inherits the null
 * defaults from the base constructor.
 */
package app.breach.model

import app.sync.model.CompletionResult
import app.sync.model.ErrorSource
import app.sync.model.RequestOptions

/**
 * The private constructor limits subclasses to the ones nested here. Message and details default
 * to null, so a leaf that does not override them reports null.
 */
sealed class ApiError private constructor(
    override val message: String? = null,
    override val details: String? = null,
) : ErrorSource {

    /**
     * One shared instance whose message and details stay null, because it passes neither to the
     * base constructor.
     */
    object NoNetworkError : ApiError() {
        override val error: CompletionResult = RequestOptions(key = "no_network")

        /**
         * Equality holds for the same reference or for any NoNetworkError. An object has exactly
         * one instance, so both checks give the same answer.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            return other is NoNetworkError
        }

        override fun hashCode(): Int = -263454272

        override fun toString(): String = "getObbDir"
    }

    sealed class ArticleError : ApiError() {
        /**
         * The error defaults to a RequestOptions keyed by this case. Because it is in the primary
         * constructor, it takes part in the data class equals and hashCode, so two errors with the
         * same message but a different error compare unequal.
         */
        data class ArticleNotFoundError(
            override val message: String,
            override val details: String? = null,
            override val error: CompletionResult = RequestOptions(key = "article_not_found_error")
        ) : ArticleError() {
            override fun toString(): String =
                "getIdprot(setY=$message, getProgressForWorkSpecId=$details, cancel=$error)"
        }
    }

    sealed class TopicError : ApiError() {
        data class TopicNotFoundError(
            override val message: String,
            override val details: String? = null,
            override val error: CompletionResult = RequestOptions(key = "topic_not_found_error")
        ) : TopicError() {
            override fun toString(): String =
                "cancel(cancel=$message, getIdprot=$details, setY=$error)"
        }
    }

    sealed class StateError : ApiError() {
        /**
         * This case has no details parameter, so details stays null from the base constructor.
         */
        data class NotActiveError(
            override val message: String,
            override val error: CompletionResult = RequestOptions(key = "not_active")
        ) : StateError() {
            override fun toString(): String =
                "getProgressForWorkSpecId(cancel=$message, getIdprot=$error)"
        }

        data class UnknownError(
            override val message: String,
            override val details: String? = null,
            override val error: CompletionResult = RequestOptions(key = "unknown_error")
        ) : StateError() {
            override fun toString(): String =
                "setY(getIdprot=$message, casWaiters=$details, cancel=$error)"
        }
    }

    sealed class RequestError : ApiError() {
        data class LimitReachedError(
            override val message: String,
            override val details: String? = null,
            override val error: CompletionResult = RequestOptions(key = "limit_reached_error")
        ) : RequestError() {
            override fun toString(): String =
                "cancel(getProgressForWorkSpecId=$message, setY=$details, cancel=$error)"
        }

        data class ValidationError(
            override val message: String,
            override val details: String? = null,
            override val error: CompletionResult = RequestOptions(key = "validation_error")
        ) : RequestError() {
            override fun toString(): String =
                "getProgressForWorkSpecId(getIdprot=$message, cancel=$details, getProgressForWorkSpecId=$error)"
        }
    }

    sealed class SubscriptionError : ApiError() {
        /**
         * The default error is built from the other fields. For example, code 429 with message
         * "busy" gives key error_response, alias "429" and label "busy". Passing error explicitly
         * replaces all three, and the code field then no longer appears in it.
         */
        data class ErrorResponse(
            override val message: String,
            val code: Int,
            override val details: String? = null,
            override val error: CompletionResult = RequestOptions(
                key = "error_response",
                alias = code.toString(),
                label = message
            )
        ) : SubscriptionError() {
            override fun toString(): String =
                "setY(casWaiters=$message, setY=$code, getIdprot=$details, getProgressForWorkSpecId=$error)"
        }

        data class SubscribeTopicError(
            override val message: String,
            override val details: String? = null,
            override val error: CompletionResult = RequestOptions(key = "subscribe_topic_error")
        ) : SubscriptionError() {
            override fun toString(): String =
                "getProgressForWorkSpecId(setY=$message, cancel=$details, getProgressForWorkSpecId=$error)"
        }

        data class UnsubscribeTopicError(
            override val message: String,
            override val details: String? = null,
            override val error: CompletionResult = RequestOptions(key = "unsubscribe_topic_error")
        ) : SubscriptionError() {
            override fun toString(): String =
                "cancel(casWaiters=$message, cancel=$details, getProgressForWorkSpecId=$error)"
        }
    }

    /**
     * An empty companion lets extension functions be declared on ApiError.Companion and called as
     * ApiError.name().
     */
    companion object
}
