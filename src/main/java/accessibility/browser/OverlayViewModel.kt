/*
 * Holds the overlay and protection settings in a RemoteKeyValueStore keyed by OverlayKey and
 * seeded from initialStates. Each setting is exposed as a MutableLiveData whose starting value is
 * read from the store when the object is built. Change notifications go to OverlayObserver,
 * registered in init, which rereads one key, while refresh rereads several keys after the
 * superclass refresh. Protection icon state lives in one stored ProtectionIconStates object, so
 * putProtectionState and getProtectionState both load that whole object and work on its map by
 * ProtectionType key.
 */
package accessibility.browser

import accessibility.browser.OverlayViewModel.OverlayKey.*
import android.content.Context
import androidx.lifecycle.MutableLiveData
import bradarix.AllowedWebsites
import bradarix.IconState
import bradarix.ProtectionIconStates
import bradarix.ProtectionType
import com.telteno.ipc.callback.Identifiable
import com.telteno.ipc.callback.RemoteKeyValueStore
import java.util.Date

/**
 * Keeps the overlay settings in a shared store and mirrors them into LiveData.
 */
class OverlayViewModel(context: Context):
    RemoteKeyValueStore< OverlayViewModel.OverlayKey>(
        context,
        "24904040-139d-4324-bccd-f04c2b346faa",
        initialStates()) {

    /**
     * Fields are initialised in declaration order after the superclass constructor has run, so
     * these reads happen against the store built with the initialStates defaults.
     */
    private val _showChromeOverlayIcon = MutableLiveData<Boolean>().apply { k(getBoolean(SHOW_CHROME_OVERLAY_ICON)) }
    val showChromeOverlayIcon: MutableLiveData<Boolean>
        get() = _showChromeOverlayIcon

    /**
     * Holds the inner map keyed by ProtectionType.key strings, not the ProtectionIconStates
     * wrapper that the store keeps.
     */
    private val _protectionIconStates =
        MutableLiveData<HashMap<String, bradarix.IconState>>().apply {
            k(getObject( PROTECTION_ICON_STATE, ProtectionIconStates::class.java).protectionIconState)
        }
    val protectionIconStates: MutableLiveData<HashMap<String, bradarix.IconState>>
        get() = _protectionIconStates

    private val _lastOverlayIconDismissedDate = MutableLiveData(getDate(LAST_OVERLAY_ICON_DISMISSED_DATE))
    val lastOverlayIconDismissedDate: MutableLiveData<Date>
        get() = _lastOverlayIconDismissedDate

    private val _overPermissionEnabled = MutableLiveData<Boolean>().apply { k(getBoolean(OVER_PERMISSION_ENABLED)) }

    val overPermissionEnabled: MutableLiveData<Boolean>
        get() = _overPermissionEnabled

    private val _overPermissionPreviouslyEnabled = MutableLiveData<Boolean>().apply { k(getBoolean(OVER_PERMISSION_PREVIOUSLY_ENABLED)) }

    val overPermissionPreviouslyEnabled: MutableLiveData<Boolean>
        get() = _overPermissionPreviouslyEnabled

    private val _activeUserEventDate = MutableLiveData(getDate(ACTIVE_USER_EVENT_DATE))
    val activeUserEventDate: MutableLiveData<Date>
        get() = _activeUserEventDate

    private val _blockPageCount = MutableLiveData(getInt(BLOCK_PAGE_COUNT))
    val blockPageCount: MutableLiveData<Int>
        get() = _blockPageCount

    private val _accessibilityNotificationSent = MutableLiveData(getBoolean(ACCESSIBILITY_NOTIFICATION_SENT))
    val accessibilityNotificationSent: MutableLiveData<Boolean>
        get() = _accessibilityNotificationSent

    private val _allowedWebsites = MutableLiveData<AllowedWebsites>().apply{
        k(getObject(ALLOWED_WEBSITES, AllowedWebsites::class.java))
    }

    val allowedWebsites: MutableLiveData<AllowedWebsites>
        get() = _allowedWebsites

    /**
     * Each constant is given a fixed integer instead of relying on its ordinal, so reordering or
     * inserting constants leaves the ids of existing keys unchanged.
     */
    enum class OverlayKey(private val idf: Int) : Identifiable {
        SHOW_CHROME_OVERLAY_ICON(1),

        LAST_OVERLAY_ICON_DISMISSED_DATE(2),

        OVER_PERMISSION_PREVIOUSLY_ENABLED(3),

        OVER_PERMISSION_ENABLED(4),

        ACTIVE_USER_EVENT_DATE(5),

        BLOCK_PAGE_COUNT(6),

        ACCESSIBILITY_NOTIFICATION_SENT(7),

        PROTECTION_ICON_STATE(8),

        ALLOWED_WEBSITES(9);

        override val id: Int
            get() = idf
    }

    /**
     * Registration comes after every LiveData field above has been initialised, because
     * OverlayObserver writes into those fields for each key it receives.
     */
    init {
        addCallback(OverlayObserver(this))
    }

    /**
     * Calls the superclass refresh first, so the values reread below and passed to their LiveData
     * reflect whatever the store holds after that call.
     */
    override fun refresh() {
        super.refresh()
        _showChromeOverlayIcon.i(
            getBoolean(SHOW_CHROME_OVERLAY_ICON))
        _lastOverlayIconDismissedDate.i(getDate(LAST_OVERLAY_ICON_DISMISSED_DATE))
        _overPermissionPreviouslyEnabled.i(getBoolean(OVER_PERMISSION_PREVIOUSLY_ENABLED))
        _overPermissionEnabled.i(getBoolean(OVER_PERMISSION_ENABLED))
        _activeUserEventDate.i(getDate(ACTIVE_USER_EVENT_DATE))
        _accessibilityNotificationSent.i(getBoolean(ACCESSIBILITY_NOTIFICATION_SENT))
        _allowedWebsites.i(getObject(ALLOWED_WEBSITES, AllowedWebsites::class.java))
        _protectionIconStates.i(getObject( PROTECTION_ICON_STATE,
            ProtectionIconStates::class.java).protectionIconState)
    }

    companion object {
        /**
         * Both date defaults are Date(0), the epoch. AllowedWebsites wraps an empty list, and
         * ProtectionIconStates comes from its no-argument constructor.
         */
        private fun initialStates(): HashMap<OverlayKey, Any> = HashMap<OverlayKey, Any>().apply {
            put(SHOW_CHROME_OVERLAY_ICON, true)
            put(LAST_OVERLAY_ICON_DISMISSED_DATE, Date(0))
            put(OVER_PERMISSION_PREVIOUSLY_ENABLED, false)
            put(ACTIVE_USER_EVENT_DATE, Date(0))
            put(BLOCK_PAGE_COUNT, 0)
            put(PROTECTION_ICON_STATE, ProtectionIconStates())
            put(ALLOWED_WEBSITES, AllowedWebsites(arrayListOf()))
        }
    }

    /**
     * Performs a read-modify-write on the whole stored object: the entry under protectionType.key
     * is replaced or added, and then the object is written back. For example, a map {A=s1} becomes
     * {A=s1, B=state} for a type whose key is B.
     */
    fun putProtectionState(protectionType : ProtectionType, state : IconState){

        getObject(PROTECTION_ICON_STATE,

            ProtectionIconStates::class.java).apply {
            this.protectionIconState.put(protectionType.key, state)

        }.let {
            putObject(PROTECTION_ICON_STATE, it, ProtectionIconStates::class.java)
        }
    }

    /**
     * Returns a new default IconState when the type's key has no entry, and that default is not
     * stored.
     */
    fun getProtectionState(protectionType : ProtectionType) : IconState =
         getObject(PROTECTION_ICON_STATE, ProtectionIconStates::class.java)
            .protectionIconState.get(protectionType.key) ?:
            IconState()
}
