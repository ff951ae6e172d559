/*
 * Process-wide holder of breach news state that presenters publish into and observers read. Lists
 * travel through LiveData and counts through subjects. The last fetch time and the cached report
 * let callers choose between refetching and replaying.
 */
package app.breach3

import androidx.lifecycle.MutableLiveData
import app.breach4.BreachNewsReportsModel
import app.breach4.BreachService
import app.peltevex.BreachNewsCenterItem
import subjects.AuthDataSubject

object BreachNewsCache {
    /**
     * Starts at 0, so isCacheStale reports true until some caller records a fetch time.
     */
    var lastFetchTime: Long = 0
    var cachedReport: BreachNewsReportsModel? = null

    val companies = MutableLiveData<List<BreachService>>()
    val companiesCountSubject = AuthDataSubject.create<Int>()

    val newsItems = MutableLiveData<List<BreachNewsCenterItem>>()
    val newsCountSubject = AuthDataSubject.create<Int>()
    val newsLiveData = MutableLiveData<List<BreachNewsCenterItem>>()

    val newsCountSubject2 = AuthDataSubject.create<Int>()

    val newsDiffSubject = AuthDataSubject.create<Int>()   // Number of NEW breaches

    // Simple event to notify UI about network state
    val networkErrorLiveData = MutableLiveData<Boolean>()

    fun showNetworkError() {
        // LiveData's value setter must be called on the main thread.
        networkErrorLiveData.value = true
    }

    fun publishServices(services: List<BreachService>) {

        companies.value = services
        companiesCountSubject.onNext(services.size)
    }

    /**
     * Stale means more than 43,200,000 ms (12 hours) since lastFetchTime; exactly 12 hours still
     * counts as fresh.
     */
    fun isCacheStale(): Boolean {
        val twelveHours = 12 * 60 * 60 * 1000L
        return (System.currentTimeMillis() - lastFetchTime) > twelveHours
    }

    /**
     * Compares newsLiveData, the new side, against newsItems. For example, 7 against 4 emits 3,
     * while an equal or smaller count emits nothing. A null list counts as 0.
     */
    fun notifyNewBreaches() {
        val newCount = newsLiveData.value?.size ?: 0
        val oldCount = newsItems.value?.size ?: 0

        if (newCount > oldCount) {
            val diff = newCount - oldCount
            newsDiffSubject.onNext(diff)
        }
    }

}
