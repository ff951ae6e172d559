/*
 * Defines breach news events as a sealed Action hierarchy. Each subtype is a data class whose only
 * property, eventName, defaults to a distinct snake_case name for one operation on topics,
 * articles or archives. Because eventName is a constructor parameter, a caller can override it,
 * and equality between two events of the same type rests solely on that string. Every subtype
 * overrides toString to print a fixed label wrapping eventName.
 */
package app.breach.events

import app.sync.model.Action

/**
 * Being sealed, a when over BreachNewsEvent can be exhaustive without an else, so adding a subtype
 * forces each such when to handle it.
 */
sealed class BreachNewsEvent : Action {
    /**
     * With no argument, GetTopicsEvent() equals any other default instance, since data class
     * equality compares eventName only.
     */
    data class GetTopicsEvent(
        override val eventName: String = "breach_news_get_topics_event"
    ) : BreachNewsEvent() {
        override fun toString(): String = "SocialMediaMonitoringAlertTypeSelf(casWaiters=$eventName)"
    }

    data class SubscribeTopicsEvent(
        override val eventName: String = "breach_news_subscribe_topics_event"
    ) : BreachNewsEvent() {
        override fun toString(): String = "setX(cancel=$eventName)"
    }

    data class UnsubscribeTopicsEvent(
        override val eventName: String = "breach_news_unsubscribe_topics_event"
    ) : BreachNewsEvent() {
        override fun toString(): String = "getObbDir(cancel=$eventName)"
    }

    data class GetSubscribedTopicsEvent(
        override val eventName: String = "breach_news_get_subscribed_topics_event"
    ) : BreachNewsEvent() {
        override fun toString(): String = "getPersonalInfo(cancel=$eventName)"
    }

    data class GetArticleByTopicEvent(
        override val eventName: String = "breach_news_get_article_by_topic_event"
    ) : BreachNewsEvent() {
        override fun toString(): String = "getProgressForWorkSpecId(setY=$eventName)"
    }

    /**
     * Archiving and unarchiving are separate types with their own names, so code that dispatches
     * on type or on name must handle each one.
     */
    data class ArchiveArticlesEvent(
        override val eventName: String = "breach_news_archive_articles_event"
    ) : BreachNewsEvent() {
        override fun toString(): String = "setY(getProgressForWorkSpecId=$eventName)"
    }

    data class GetArchiveArticlesEvent(
        override val eventName: String = "breach_news_get_archive_articles_event"
    ) : BreachNewsEvent() {
        override fun toString(): String = "casWaiters(setY=$eventName)"
    }

    data class UnarchiveArticlesEvent(
        override val eventName: String = "breach_news_unarchive_articles_event"
    ) : BreachNewsEvent() {
        override fun toString(): String = "getHasInfection(cancel=$eventName)"
    }

    data class GetBreachArticleEvent(
        override val eventName: String = "breach_news_get_breach_article_event"
    ) : BreachNewsEvent() {
        override fun toString(): String = "cancel(setY=$eventName)"
    }

    data class GetRecentArticlesEvent(
        override val eventName: String = "breach_news_get_recent_articles_event"
    ) : BreachNewsEvent() {
        /**
         * As with the other subtypes, the printed form is the fixed label followed by eventName
         * rather than the class name.
         */
        override fun toString(): String = "getIdprot(casWaiters=$eventName)"
    }
}
