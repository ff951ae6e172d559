/*
 * Exposes the item map given at construction through itemsLiveData, which is set once in init. A
 * null map leaves the LiveData value null.
 */
package app.settings3

import androidx.lifecycle.MutableLiveData
import app.util.NetworkMonitor
import app.viewmodel.BaseViewModel
import app.analytics8.ElementAnalyticsLogger

class InsuranceAndRestorationViewModel(
    itemsMap: Map<String, InsuranceAndRestorationItem>?,
    val analyticsEvent: ElementAnalyticsLogger,
    private val networkConnectivityObserver: NetworkMonitor
) : BaseViewModel(networkConnectivityObserver) {

    val itemsLiveData: MutableLiveData<Map<String, InsuranceAndRestorationItem>> = MutableLiveData()
    private var itemMap: Map<String, InsuranceAndRestorationItem>? = null

    init {
        // Assigning value directly is only allowed on the main thread under LiveData's rules.
        itemsLiveData.value = itemsMap
    }
}
