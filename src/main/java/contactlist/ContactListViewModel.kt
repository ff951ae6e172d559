package contactlist

import android.Manifest
import androidx.lifecycle.viewModelScope
import app.analytics.events3.CallsScreenEvents
import app.animation.AppUtils
import app.bootstrap.ErrorLogSubscriber
import app.calls.analytics.BlockListAnalytics
import app.calls.filter.HiyaNumberFilter
import app.contacts.PhoneNumberModel
import app.contacts.PhoneUtils
import app.contacts.PhonebookContact
import app.device2.PermissionChecker
import app.hiya.CyveRoApi
import app.network.viewmodel.BaseViewModel
import app.subscription2.CompositeSubscription
import app.util.NetworkMonitor
import calllog2.HiyaCallDataSource
import contacts.api.ContactListApi
import hiya.calls.model.BlockNumber2
import cyvero.CyveRoResult
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import permission.model.PermissionManager
import permission.model.PermissionManager.PermissionHost
import permission.model.PermissionResult
import rx.Observable
import rx.Scheduler

/**
 * ViewModel backing the contact list screen.
 */
class ContactListViewModel(
    private val contactListApi: ContactListApi,
    permissionsChecker: PermissionChecker,
    permissionStateObservable: Observable<PermissionResult?>,
    permissionManager: PermissionManager,
    private val permissionsActivityWrapper: PermissionHost,
    private val phoneNumberInteractor: HiyaNumberFilter,
    private val cyveRoDataProvider: CyveRoApi,
    private val callLogRepository: HiyaCallDataSource,
    private val blockListUpdatedEvent: BlockListAnalytics,
    private val blockCallerScreenViewEvent: CallsScreenEvents,
    private val networkConnectivityObserver: NetworkMonitor,
    contactsPermissionSubscription: CompositeSubscription,
    private val uiScheduler: Scheduler,
    private val scheduler: Scheduler
) : BaseViewModel<ContactListEvent>(networkConnectivityObserver) {

    /**
     * Logger is tagged with this class so permission and load errors can be traced to this screen.
     */
    private val logger = AppUtils.getLogger(ContactListViewModel::class.java)

    // --- State ---

    private val searchQuery = MutableStateFlow("")

    /**
     * Set to true when a load starts and back to false when its result has been published to
     * contactsState.
     */
    private val isLoading = MutableStateFlow(false)
    val isLoadingState = isLoading.asStateFlow()

    /**
     * Holds sorted, unfiltered contacts without section headers. The derived contactsFlowState
     * adds filtering and headers.
     */
    private val contactsState = MutableStateFlow<List<ContactListItem.Contact>>(emptyList())
    // Combines the debounced search query with the contacts to derive the filtered list
    val contactsFlowState: StateFlow<List<ContactListItem>> = combine(
        searchQuery.asStateFlow()
            .debounce((1000L)), // Debounce search query
        contactsState
    ) { query, contactsList ->
        // Filtering logic
        val processedList = if (query.isEmpty()) {
            // An empty query shows every contact. Note that debounce also holds back the initial
            // empty query for 1000 ms before the first grouped emission.
            contactsList
        } else {
            // Apply filtering based on the debounced query
            contactsList.filter { contact ->
                // Check if name matches the query
                contact.name.contains(query, ignoreCase = true) ||
                        // If the query contains digits, consider it a phone filter
                        if (query.any { it.isDigit() }) {
                            // Get the "clean" version of the query (e.g., "212555" from "(212)555-")
                            val queryDigits = query.filter { it.isDigit() }

                            // Find if ANY number for this contact matches the query
                            contact.phoneNumbers.any { number ->
                                // Get the "clean" version of the contact's number
                                val numberDigits = number.filter { it.isDigit() }
                                // Check if the "clean" number contains the "clean" query
                                numberDigits.contains(queryDigits)
                            }
                        } else {
                            // No digits in query, so it can't be a phone search
                            false
                        }
            }
        }
        // Group contacts after filtering
        groupContactsByLetter(processedList)
    }.stateIn(
        viewModelScope,
        SharingStarted.WhileSubscribed(3000),
        // Initial value calculates from current state
        contactsState.value
    )

    // --- Internal Data ---

    private var hiyaCallLog: List<BlockNumber2>? = null
    /**
     * Only READ_CONTACTS gates loading. PermissionStateMapper also matches incoming results
     * against this array.
     */
    val permissionsList = arrayOf(Manifest.permission.READ_CONTACTS)

    /**
     * If the permission is already held, contacts load at once. Otherwise results are observed
     * before the request is made, so a grant is not missed.
     */
    init {
        if (!permissionsChecker.anyPermissionDenied(permissionsList)) {
            loadContacts()
        } else {
            // Subscribe to permission state
            contactsPermissionSubscription.add(
                permissionStateObservable
                    .filter(PermissionStateMapper(this))
                    .take(1)
                    .subscribeOn(scheduler)
                    .observeOn(uiScheduler)
                    .subscribe(
                        { granted ->
                            if (granted) {
                                // A denial is ignored, so the list stays empty.
                                loadContacts()
                            }
                        }, { error ->
                            logger.error("Error observing permission state $error")
                        })
                    .also { contactsPermissionSubscription.clear() }
            )
            // Issued after the subscription is added so the result reaches the observer above.
            permissionManager.requestPermissions2(permissionsActivityWrapper, permissionsList, false)
        }
    }

    /**
     * Expects input sorted by name, so equal first letters are adjacent. A header goes in before
     * each new first character, e.g. "Ann", "Bob", "Bea" gives [A, Ann, B, Bob, Bea].
     */
    private fun groupContactsByLetter(contactsList: List<ContactListItem.Contact>): ArrayList<ContactListItem> {
        val items: ArrayList<ContactListItem> = ArrayList<ContactListItem>()
        // The comparison is case-sensitive, so "adam" and "Bob" then "anna" would produce headers
        // a, B, a.
        var currentLetter = ""

        // Insert a section header whenever the first letter changes
        contactsList.forEach { contact ->
            val firstLetter = contact.name.first().toString()
            // The name must be non-empty, because first() throws NoSuchElementException on an
            // empty string.
            if (firstLetter != currentLetter && firstLetter.isNotEmpty()) {
                items.add(ContactListItem.ContactSection(firstLetter))
                currentLetter = firstLetter
            }

            // Add the contact
            items.add(
                ContactListItem.Contact(
                    contact.name,
                    contact.phoneNumbers,
                    contact.isSelected, // Preserve selection state
                    contact.isInBlockList // Pass block list state
                )
            )
        }

        // Each contact is a fresh Contact built from the same fields, so the headers are the only
        // change.
        return items // Return the grouped list with headers
    }

    /**
     * Clearing disposables first drops any earlier load still in flight, so two loads never both
     * write contactsState.
     */
    private fun loadContacts() {
        disposables.clear()
        isLoading.value = true

        // Contacts and call log are combined, and the mapping runs only when both have produced a
        // value.
        val contacts = contactListApi.getContacts()
        val callLog = callLogRepository.getCallLog(false)
        val contactsCompound = Observable.combineLatest(
            contacts, callLog
        ) { contacts, callsCount ->
            callsCount as CyveRoResult
            // The call log is kept for later use on the view model, separate from the per-contact
            // block flag below.
            hiyaCallLog = callsCount.result

            // Define the processing chain separately for clarity
            val processChainTop = {

                // 1. Sort the contacts
                val sortedContacts = contacts.sortedWith(ContactComparator())

                // 2. Define the mapping logic
                val mappingLambda = { contactItem: PhonebookContact ->

                    // --- Helper values declared inside mapping ---
                    val phoneNumbers = ArrayList<String>()
                    contactItem.numbers?.forEach {
                        // If numbers is null, phoneNumbers stays empty.
                        phoneNumbers.add(it.number)
                    }
                    val phoneNumbers2 = contactItem.numbers ?: emptyList<PhoneNumberModel>()

                    val callLog = callsCount.result
                    val isBlocked = if (callLog.isNullOrEmpty()) {
                        // With no call log entries, no contact is marked blocked.
                        false // Cannot be blocked if call log is empty
                    } else {
                        // Blocked only when every number of the contact matches an entry of the call log
                        var isContactBlocked = phoneNumbers2.all { number ->
                            callLog.any { outer ->
                                PhoneUtils.numbersMatch(
                                    number.number,
                                    outer.phone.number
                                )
                            }
                        }
                        // The all() check is true for an empty list, so a contact with no numbers
                        // counts as blocked whenever the call log is non-empty.
                        isContactBlocked
                    }

                    // --- Mapping logic ---
                    val name = contactItem.name ?: ""
                    ContactListItem.Contact(
                        name,
                        phoneNumbers,
                        false,        // isSelected is always false on creation
                        isBlocked
                    )
                }
                sortedContacts.mapTo(ArrayList<ContactListItem.Contact>(), mappingLambda)
            }.let { mappedContacts ->
                mappedContacts
            }
            // 3. Run the processing chain
            processChainTop()
        }.V(scheduler)
            .I(uiScheduler) // Ensure UI state updates
            .U({ finalResultList: List<ContactListItem.Contact> ->
                // Success block receiving the mapped contacts
                viewModelScope.launch {
                    // The variable name inside the lambda block is 'finalResultList'
                    // We assign it to the StateFlow that drives the FilteredList
                    contactsState.value = finalResultList
                    // Cleared only here, after the new list is in place, so the UI never shows
                    // loading=false over stale contacts.
                    isLoading.value = false
                }
            }, ErrorLogSubscriber())
        disposables.add(contactsCompound)
    }
}
