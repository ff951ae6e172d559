/*
 * Holds the state for the breach news screen and its add-service sheet as StateFlows, built from
 * the company lists that allBreachCompaniesSubject emits. loadBreachCompanies turns each emission
 * into allItems (a title per category followed by that category's packages), availableCompanies,
 * the subscribed-company map and the section titles; selectSection then filters allItems into
 * companies. Picking runs through toggleIsChecked, which flips isSelected, then
 * onCompanyCheckedChange, which keeps selectedCompanies, the selected counts and the per-section
 * counters in step. requestForBreaches sends the picks and resetSelection clears them. Package and
 * title objects are shared between allItems, the flows and selectedCompanies and are mutated in
 * place, so a change made through one is seen by all.
 */
package app.addservice

import analytics.events.AlertState
import analytics.events.AlertType
import analytics.events.FeatureType
import analytics.events.ServiceMonitoringEvents
import app.breach4.BreachItem as BreachAlert
import app.breach4.BreachService as BreachCompany
import app.breach4.BaseValueObject as BreachListItem
import app.breach4.BreachPackageItem
import app.breach4.BreachRepository as EltaBexInteractor
import app.breach4.BreachRepository2 as BreachServicesInteractor
import app.breach4.BreachTitleItem
import app.breachnews.BreachNewsUiState
import app.analytics8.ElementAnalyticsLogger as IdAndPasswordAnalyticsEvent
import app.analytics6.ActionDispatcher
import kotlinx.coroutines.Job as JobHandle
import com.peltara.shaded.slf4j.LoggerFactory as Loggers
import app.util.DateFormatter
import app.util.NetworkMonitor as NetworkConnectivityObserver
import app.util.ResourceProvider
import app.breach6.BreachStore as EltaBexDataProvider
import reactive.observers.Notification2 as DataResult
import ui.surveyresult.SurveyPreferences
import app.network.viewmodel.BaseViewModel
import app.network.viewmodel.NetworkStateCallback
import com.peltara.shaded.slf4j.Logger
import java.util.Locale
import java.util.TreeMap
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import androidx.lifecycle.viewModelScope

class BreachNewsViewModel(
    val breachServicesInteractor: BreachServicesInteractor,
    val surveyPreferences: SurveyPreferences,
    val networkConnectivityObserver: NetworkConnectivityObserver,
    val kpiEventBreachNews: ServiceMonitoringEvents,
    val eltaBexInteractor: EltaBexInteractor,
    val eltaBexDataProvider: EltaBexDataProvider,
    dateFormatter: DateFormatter,
    val idAndPasswordAnalyticsEvent: IdAndPasswordAnalyticsEvent,
    mainScheduler: rx.Scheduler,
    ioScheduler: rx.Scheduler,
    dispatcher: CoroutineDispatcher,
    val resourceProvider: ResourceProvider,
) : BaseViewModel<NetworkStateCallback>(networkConnectivityObserver) {

    /**
     * The pending search coroutine; filterServices cancels it before starting the next one.
     */
    var job: JobHandle? = null

    val dateFormatter: DateFormatter = dateFormatter
    val mainScheduler: rx.Scheduler = mainScheduler
    val ioScheduler: rx.Scheduler = ioScheduler
    val dispatcher: CoroutineDispatcher = dispatcher

    /**
     * Left public and mutable because AddCompaniesErrorHandler writes it directly.
     */
    val _addServiceState: MutableStateFlow<AddServiceUiState> =
        MutableStateFlow(AddServiceUiState())
    val addServiceState: StateFlow<AddServiceUiState> = _addServiceState.asStateFlow()
    val _breachNewsState: MutableStateFlow<BreachNewsUiState> =
        MutableStateFlow(BreachNewsUiState())
    val breachNewsState: StateFlow<BreachNewsUiState> = _breachNewsState.asStateFlow()

    val _companies: MutableStateFlow<List<BreachPackageItem>> =
        MutableStateFlow(emptyList())
    val companies: StateFlow<List<BreachPackageItem>> = _companies.asStateFlow()

    val _sections: MutableStateFlow<List<BreachTitleItem>> =
        MutableStateFlow(emptyList())
    val sections: StateFlow<List<BreachTitleItem>> = _sections.asStateFlow()

    val _allCompanies: MutableStateFlow<List<BreachPackageItem>> =
        MutableStateFlow(emptyList())
    val allCompanies: StateFlow<List<BreachPackageItem>> = _allCompanies.asStateFlow()

    /**
     * Keyed by each subscribed package's vendor value, the same value selectSection and
     * updateSectionCount compare with section titles; a TreeMap keeps the keys sorted.
     */
    val _addedCompanies: MutableStateFlow<Map<String, List<BreachPackageItem>>> =
        MutableStateFlow(emptyMap())
    val addedCompanies: StateFlow<Map<String, List<BreachPackageItem>>> = _addedCompanies.asStateFlow()

    val searchQuery: MutableStateFlow<String> =
        MutableStateFlow("")

    val _searchResults: MutableStateFlow<List<BreachPackageItem>> =
        MutableStateFlow(emptyList())
    val searchResults: StateFlow<List<BreachPackageItem>> = _searchResults.asStateFlow()

    /**
     * Flat list in build order, each title followed by its packages; a company in several
     * categories appears once under each.
     */
    val allItems: ArrayList<BreachListItem> = ArrayList()
    /**
     * Picked packages in the order they were checked; removal relies on the item's equals.
     */
    val selectedCompanies: ArrayList<BreachPackageItem> = ArrayList()
    /**
     * Unsubscribed packages, one per guid, as left by the last load or reset.
     */
    var availableCompanies: List<BreachPackageItem> = emptyList()

    init {
        selectedCompanies.clear()
        if (allItems.size == 0) {
            // Only errors are handled here; emitted values are ignored and the company data is
            // read through loadBreachCompanies' subscription.
            breachServicesInteractor.fetchAllCompanies()
                .subscribeOn(ioScheduler)
                .observeOn(mainScheduler)
                .subscribe(
                    {},
                    { error -> LOGGER.error("error to load breach services", error) }
                )
                .also { subscription ->
                    disposables.add(subscription)
                }
        }
        loadBreachCompanies()
        // Starts on "All", the title loadBreachCompanies puts first and flags.
        selectSection("All")
    }

    fun resetSelection() {
        _breachNewsState.update { it.copy(selectedCount = 0) }
        // Subscribed packages leave allItems, so later section filtering cannot show them.
        allItems.removeIf { it is BreachPackageItem && it.isSubscribed }
        selectedCompanies.clear()
        // The map mutates each package in place, so the same objects held by allItems and
        // companies are unselected too.
        val resetCompanies = availableCompanies.map {
            it.isSelected = false
            it
        }
        availableCompanies = resetCompanies
        _allCompanies.update { resetCompanies }
        _addServiceState.update { AddServiceUiState.copy(it, 0, false, false, false, 0x1A) }

        // Clears every title, "All" included, so after a reset no title is flagged.
        val resetSections = _sections.value.map { title ->
            title.flagged = false
            title.count = 0
            title
        }
        _sections.update { resetSections }

        // The copy is shallow: its lists still hold the shared packages, so the mapping below
        // unselects them through side effects even though its result is discarded.
        val categoryMap = HashMap(_addedCompanies.value)
        for (category in categoryMap.keys) {
            categoryMap[category]?.map { pkg ->
                pkg.isSelected = false
                pkg
            }
        }
        _addedCompanies.update { TreeMap(categoryMap) }
    }

    fun selectSection(sectionItem: String) {
        // "All" takes every unsubscribed package; any other title takes those whose vendor equals
        // it exactly, case-sensitively, unlike the case-insensitive match in updateSectionCount.
        val packages =
            if (sectionItem == "All") allItems
                .filterIsInstance<BreachPackageItem>()
                .filter { pkg -> !pkg.isSubscribed }
            else allItems
                .filterIsInstance<BreachPackageItem>()
                .filter { pkg -> pkg.vendor == sectionItem && !pkg.isSubscribed }

        val newTitles = sections.value.toMutableList()

        val title = newTitles.firstOrNull { it.title == sectionItem }

        val selectedTitle = newTitles.firstOrNull { it.flagged }

        // Flags move only when the clicked title exists and one is already flagged. For example,
        // with [All*, Email, Social], clicking "Social" replaces All with an unflagged copy and
        // Social with a flagged copy, keeping both counts. If nothing is flagged, as after
        // resetSelection, the list is republished unchanged.
        if (title != null && selectedTitle != null) {
            val clickedTitleIndex = newTitles.indexOf(title)
            val currentSelectedIndex = newTitles.indexOf(selectedTitle)

            newTitles[currentSelectedIndex] = BreachTitleItem(selectedTitle.title, false, selectedTitle.count)
            newTitles[clickedTitleIndex] = BreachTitleItem(sectionItem, true, title.count)
        }

        _sections.update { newTitles }

        _companies.update {
            // distinct() drops duplicates only where equals says so, before sorting by name.
            packages
                .distinct()
                .sortedWith(ItemNameComparator())
        }
    }

    /**
     * Both arguments must be BreachPackageItem or the cast throws; compareValues orders a null
     * name first.
     */
    class ItemNameComparator<T> : Comparator<T> {
        override fun compare(o1: T, o2: T): Int {
            return compareValues((o1 as BreachPackageItem).name, (o2 as BreachPackageItem).name)
        }
    }

    /**
     * Each emission rebuilds every list from scratch; a null value is treated as an empty list.
     */
    fun loadBreachCompanies() {
        breachServicesInteractor.allBreachCompaniesSubject
            .observeOn(ioScheduler)
            .subscribeOn(ioScheduler)
            .observeOn(mainScheduler)
            .subscribe(
                ActionDispatcher<DataResult<List<BreachCompany>>>(26) { result ->
                    val companyList = result.value ?: emptyList()
                    // A HashSet, so title order follows hash order, not the alphabet.
                    val categories = HashSet<String>()
                    val items = ArrayList<BreachListItem>()
                    val addedItems = ArrayList<BreachListItem>()
                    // Titles come from the company's categories, but packages are matched against
                    // the vendor's categories, so a category only the company lists gets a title
                    // with no packages under it.
                    for (company in companyList) {
                        categories.addAll(company.categories)
                    }
                    // Every category gets a title followed by its companies; titles without added companies are dropped from the added list
                    for (category in categories) {
                        var hasAdded = false
                        val titleItem = BreachTitleItem(category)
                        items.add(titleItem)
                        addedItems.add(titleItem)
                        for (company in companyList) {
                            val details = company.vendor
                            if (details != null) {
                                val detailCategories = details.categories
                                if (detailCategories != null && detailCategories.contains(category)) {
                                    details.logoPath
                                    val isAdded = company.isSubscribed
                                    // Throws if the vendor has no guid or name. For example, a
                                    // subscribed company whose vendor lists Email and Social
                                    // yields a package under each title in both items and
                                    // addedItems.
                                    items.add(BreachPackageItem(details.guid!!, category, details.name!!, company.installed).also { it.isSubscribed = isAdded })
                                    if (isAdded) {
                                        details.logoPath
                                        addedItems.add(BreachPackageItem(details.guid!!, category, details.name!!, company.installed).also { it.isSubscribed = isAdded })
                                        hasAdded = true
                                    }
                                }
                            }
                        }
                        if (!hasAdded) {
                            addedItems.remove(titleItem)
                        }
                    }
                    _addServiceState.update { AddServiceUiState.copy(it, 0, false, false, false, 0x1B) }
                    _addedCompanies.update {
                        TreeMap(addedItems.filterIsInstance<BreachPackageItem>().groupBy { pkg -> pkg.vendor })
                    }
                    LOGGER.error("BreachNews " + _addedCompanies.value)
                    // distinctBy keeps the first copy of each guid, so a multi-category company
                    // carries the category of whichever title came first in hash order.
                    availableCompanies = items
                        .filterIsInstance<BreachPackageItem>()
                        .distinctBy { pkg -> pkg.guid }
                        .filter { pkg -> !pkg.isSubscribed }
                    _companies.update {
                        availableCompanies.sortedWith(compareBy<BreachPackageItem> { pkg -> pkg.name })
                    }
                    allItems.clear()
                    allItems.addAll(items)
                    // Paired with the same check in setComingFrom, so the survey is marked
                    // whichever of the two events happens second.
                    if (addedCompanies.value.isNotEmpty() &&
                        breachNewsState.value.comingFrom == "SURVEY_RESULT_SCREEN"
                    ) {
                        surveyPreferences.markChooseMonitoredCompaniesSurveyChecked()
                    }
                    // "All" is flagged first, followed by the same title objects held in allItems,
                    // so count changes made in updateSectionCount are seen through both.
                    val sectionTitles = ArrayList<BreachTitleItem>()
                    sectionTitles.add(BreachTitleItem("All", true))
                    for (item in allItems) {
                        if (item is BreachTitleItem) {
                            sectionTitles.add(item)
                        }
                    }
                    _sections.update { sectionTitles }
                },
                { throwable ->
                    LOGGER.error("error to fetchAllBreachCompanies", throwable)
                    // On error the previous lists stay as they were; only the sheet state is
                    // updated.
                    _addServiceState.update { AddServiceUiState.copy(it, 0, false, false, false, 0x1B) }
                }
            )
            .also { subscription ->
                disposables.add(subscription)
            }
    }

    /**
     * Expects isSelected to be flipped already, as toggleIsChecked does. For example, checking two
     * Email packages gives a selected count of 2 and an Email title count of 2, while "All" keeps
     * its count.
     */
    fun onCompanyCheckedChange(item: BreachPackageItem) {
        if (item.isSelected) {
            selectedCompanies.add(item)
            _addServiceState.update { AddServiceUiState.copy(it, selectedCompanies.size, false, false, false, 0x1E) }
            LOGGER.error(selectedCompanies.size.toString())
            updateSectionCount(item.vendor, true)
        } else {
            selectedCompanies.remove(item)
            _addServiceState.update { AddServiceUiState.copy(it, selectedCompanies.size, false, false, false, 0x1E) }
            LOGGER.error(selectedCompanies.size.toString())
            updateSectionCount(item.vendor, false)
        }
        _breachNewsState.update { it.copy(selectedCount = selectedCompanies.size) }
    }

    fun logAlertResolution(
        alert: BreachAlert?,
        isResolved: Boolean,
    ) {
        // Success sends 200 with the alert guid in the last two slots; failure sends 404 with the
        // current date there. A null alert yields the text "null".
        kpiEventBreachNews.logThreatAlert(
            if (isResolved) 200 else 404,
            if (isResolved) "null" else "Error in breach alert resolving",
            if (isResolved) "Breach news alert resolved" else "null",
            AlertState.RESOLVED.value,
            FeatureType.BREACH_NEWS.value,
            AlertType.GENERAL_BREACH_SERVICE_ALERT.value,
            if (isResolved) alert?.guid.toString() else dateFormatter.currentDate(),
            if (isResolved) alert?.guid.toString() else dateFormatter.currentDate()
        )
    }

    /**
     * The match ignores case using Locale.ROOT; a name matching no title gives index -1, and the
     * access below throws.
     */
    fun updateSectionCount(
        containerName: String,
        increment: Boolean,
    ) {
        val customerContainers = _sections.value
        val index = customerContainers
            .indexOfFirst { it.title.lowercase(Locale.ROOT) == containerName.lowercase(Locale.ROOT) }
        val containers = _sections.value
        // Mutates the shared title in place; the list passed back is the same instance.
        if (increment) containers[index].count++ else containers[index].count--

        _sections.update { containers }
    }

    /**
     * A new query replaces the search still waiting to settle.
     */
    fun filterServices(query: String) {
        job?.cancel()
        // Runs in viewModelScope, so the search ends with the ViewModel if it is not cancelled
        // sooner.
        job = viewModelScope.launch { OnSearchTextChangeCoroutine(this@BreachNewsViewModel, query).invoke() }
    }

    fun toggleIsChecked(item: BreachListItem) {
        // Titles and other non-package items are ignored.
        if (item is BreachPackageItem) {
            item.isSelected = !item.isSelected
            onCompanyCheckedChange(item)
        }
    }

    /**
     * Sends the picked companies that are not installed (installed ones are monitored already);
     * the selection is cleared when the request ends, either way.
     */
    fun requestForBreaches() {
        _addServiceState.update { AddServiceUiState.copy(it, 0, false, true, false, 0x1B) }
        // For example, picks [A (installed), B] send only [B's guid]; an empty selection still
        // sends an empty list.
        val guids = selectedCompanies.filter { !it.installed }.map { it.guid }
        breachServicesInteractor.addCompanies(guids)
            .subscribeOn(ioScheduler)
            .observeOn(mainScheduler)
            .subscribe(
                { resetSelection() },
                { error ->
                    LOGGER.error("error to fetchAddCompanies", error)
                    resetSelection()
                }
            )
            .also { subscription -> disposables.add(subscription) }
    }

    fun setBottomSheetVisible(visible: Boolean) {
        _breachNewsState.update { it.copy(isBottomSheetVisible = visible) }
    }

    fun toggleExpanded() {
        _breachNewsState.update { it.copy(isExpanded = !it.isExpanded) }
    }

    fun setComingFrom(comingFrom: String) {
        // Writes value directly, then applies the same survey check that loadBreachCompanies makes
        // after a load.
        _breachNewsState.value = _breachNewsState.value.copy(comingFrom = comingFrom)
        if (addedCompanies.value.isNotEmpty() && comingFrom == "SURVEY_RESULT_SCREEN") {
            surveyPreferences.markChooseMonitoredCompaniesSurveyChecked()
        }
    }

    companion object {
        /**
         * Shared with AddCompaniesErrorHandler and named after the companion class.
         */
        val LOGGER: Logger = Loggers.getLogger(Companion::class.java.name)
    }
}
