/*
 * Logs the failure and returns an empty map, so a failed breach lookup adds no attributes instead
 * of passing the error on.
 */
package dailycheckin

internal class BreachNewsErrorHandler(private val collector: ActivityCountsProvider) : Function1<Throwable, HashMap<String, String>> {
    override fun invoke(e: Throwable): HashMap<String, String> {
        collector.logger.error("Error in getting breach news alerts count for daily checkIn attributes", e)
        return HashMap()
    }

}
