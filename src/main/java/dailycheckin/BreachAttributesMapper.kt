/*
 * Builds six breach-news attributes from the personalized and global breach lists. Each list is
 * narrowed to the last 30 days and then to the last day. Keys come from attributeKey with a
 * ".last_30d" or ".today" suffix, and every value is a count stored as a string. A combined key
 * holds the sum of the two sources.
 */
package dailycheckin

import breach3.BreachDataBase

internal class BreachAttributesMapper(private val collector: ActivityCountsProvider) :
    Function1<BreachDataBase, HashMap<String, String>> {
    override fun invoke(breachData: BreachDataBase): HashMap<String, String> {
        return HashMap<String, String>().apply {
            val personalized30Days = collector.filterByDays(breachData.personalizedBreaches, 30)
            val general30Days = collector.filterByDays(breachData.globalBreaches, 30)

            // The one-day lists are filtered from the 30-day subsets rather than from the full
            // lists.
            val personalizedToday = collector.filterByDays(personalized30Days, 1)
            val generalToday = collector.filterByDays(general30Days, 1)
            
            put(
                collector.attributeKey(AttributeType.BREACH_NEWS_ALERTS_SUBSCRIBED, ".last_30d"),
                personalized30Days.size.toString()
            )
            put(
                collector.attributeKey(AttributeType.BREACH_NEWS_ALERTS_GENERAL, ".last_30d"),
                general30Days.size.toString()
            )
            // The combined count adds the two sizes, so a breach that appears in both lists is
            // counted twice. For example, 3 personalized and 5 global give "8".
            put(
                collector.attributeKey(AttributeType.BREACH_NEWS_ALERTS, ".last_30d"),
                (personalized30Days.size + general30Days.size).toString()
            )
            put(
                collector.attributeKey(AttributeType.BREACH_NEWS_ALERTS_SUBSCRIBED, ".today"),
                personalizedToday.size.toString()
            )
            put(
                collector.attributeKey(AttributeType.BREACH_NEWS_ALERTS_GENERAL, ".today"),
                generalToday.size.toString()
            )
            put(
                collector.attributeKey(AttributeType.BREACH_NEWS_ALERTS, ".today"),
                (personalizedToday.size + generalToday.size).toString()
            )
        }
    }
}
