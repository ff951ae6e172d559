/*
 * Holds the rows of the recent call activity list as an immutable list of three item kinds:
 * activity entries, date headings and dividers. Each item has a contentType fixed per kind and a
 * key built once at construction from its content plus a random number. Equality and hashing, for
 * items and for the whole state, use only content and never the key, so a rebuilt state with the
 * same rows compares equal.
 */
package app.calls.activity

import kotlin.random.Random

class CallRecentActivityState(
    val items: List<CallRecentActivityItem> = emptyList(),
) {
    interface CallRecentActivityItem {
        val key: String
        val contentType: String

        class ActivityItem(
            val state: CallRecentActivityItemState,
        ) : CallRecentActivityItem {
            /**
             * Same value for every activity item, so the lazy list can reuse row layouts among
             * them.
             */
            override val contentType: String
                get() = "activity"

            // A random suffix keeps each item's key distinct
            override val key:
                        String = "activity${state.id}${Random.nextInt()}"

            /**
             * Compares state only, so two ActivityItems built from equal states are equal even
             * though their keys differ in the random suffix.
             */
            override fun equals(other: Any?): Boolean {
                if (this === other) return true
                if (other !is ActivityItem) {
                    return false
                }
                val activityItem = other
                return state == activityItem.state
            }

            override fun hashCode(): Int {
                return state.hashCode()
            }

            override fun toString(): String {
                return "Activity(state=$state)"
            }
        }

        class DateItem(
            val text: String,
        ) : CallRecentActivityItem {

            override val contentType: String
                get() = "date"
            /**
             * Built once per instance, so a DateItem keeps its key for its lifetime while a new
             * DateItem with the same text gets another.
             */
            override val key: String = "date$text${Random.nextInt()}"

            override fun equals(other: Any?): Boolean {
                if (this === other) return true
                if (other !is DateItem) {
                    return false
                }
                val dateItem = other
                return text == dateItem.text
            }

            override fun hashCode(): Int {
                return text.hashCode()
            }

            override fun toString(): String {
                return "Date(text=$text)"
            }
        }

        class DividerItem(
            val dateText: String,
        ) : CallRecentActivityItem {
            override val contentType: String
                get() = "divider"
            override val key:
                        String = "divider${dateText}${Random.nextInt()}"

            override fun equals(other: Any?): Boolean {
                if (this === other) return true
                if (other !is DividerItem) {
                    return false
                }
                val dividerItem = other
                return dateText == dividerItem.dateText
            }

            override fun hashCode(): Int {
                return dateText.hashCode()
            }

            override fun toString(): String {
                return "Divider(dateText=$dateText)"
            }
        }
    }

    /**
     * Items inside the list are compared in order with their own equals, which ignores keys.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CallRecentActivityState) {
            return false
        }
        val callRecentActivityState = other
        return items == callRecentActivityState.items
    }

    override fun hashCode(): Int {
        return items.hashCode()
    }

    override fun toString(): String {
        return "CallRecentActivityState(items=$items)"
    }
}
