/*
 * Runs a two-tab calls and messages screen whose logic lives in a presenter. The activity forwards
 * lifecycle callbacks, tab clicks, permission results and the launch intent's screen-type extra to
 * the presenter. The presenter calls back through the view methods to switch tabs, swap the
 * progress screen for content, toggle the upgrade section, show or hide layout segments by view
 * id, and open a dialog. Injection must finish in onCreate before any presenter call. The touch
 * override drops focus and the keyboard when a tap lands outside a focused text input.
 */
package com.att.mobilesecurity.ui.calls

import android.content.Context
import android.content.Intent
import android.graphics.Rect
import android.graphics.Typeface
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.StyleSpan
import android.view.MotionEvent
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.Button
import android.widget.LinearLayout
import androidx.core.widget.NestedScrollView
import app.calls.contacts.ActivityHolder
import app.calls.contacts.CallsComponent
import calls.CallsPresenter
import calls.CallsScreenType
import calls.CallsView
import app.calls.prefs.Refreshable
import app.util.getSerializableExtraCompat
import app.dialog.DialogBuilder
import app.dialogs.DialogFactory
import app.di.AppComponent
import app.di.ComponentLocator
import butterknife.BindView
import com.att.mobilesecurity.R
import com.att.mobilesecurity.ui.custom_view.OneAppTextInputEditText
import com.att.mobilesecurity.ui.dashboard.feature.AttOneAppBaseFeatureCategoryActivity
import com.att.mobilesecurity.ui.hamburger_menu.HamburgerMenuButton
import com.att.mobilesecurity.ui.progress_screen.ProgressScreen
import com.att.mobilesecurity.ui.upgrade.upgrade_button.UpgradeButton
import com.peltara.shaded.slf4j.Logger
import javax.inject.Inject
import com.peltara.shaded.slf4j.LoggerFactory
import vpn.permission.PermissionHandler
import app.util.setViewVisible

/**
 * Implements CallsView so the presenter can drive the screen. As a Refreshable, refresh moves the
 * calls scroll view instead of reloading data.
 */
class CallsActivity : AttOneAppBaseFeatureCategoryActivity(), CallsView, PermissionHandler.PermissionHost,
    Refreshable {

    /**
     * Assigned only by the inject call in onCreate, so any presenter access before that throws
     * UninitializedPropertyAccessException.
     */
    @Inject
    lateinit var presenter: CallsPresenter

    @BindView(R.id.upgrade_to_advance_fragment)
    lateinit var upgradeSection: View

    @BindView(R.id.upgrade_to_advance_divider)
    lateinit var upgradeDivider: View

    @BindView(R.id.progress_screen)
    lateinit var progressScreen: ProgressScreen

    @BindView(R.id.content_container)
    lateinit var contentContainer: LinearLayout

    @BindView(R.id.hamburger_button)
    lateinit var hamburgerMenuButton: HamburgerMenuButton

    @BindView(R.id.upgrade_button)
    lateinit var upgradeButton: UpgradeButton

    @BindView(R.id.calls_and_messages_navigation_container)
    lateinit var callsOrMessagesNavigationContainer: LinearLayout

    @BindView(R.id.calls_and_messages_feature_messages_button)
    lateinit var messagesNavButton: Button

    @BindView(R.id.calls_and_messages_feature_calls_button)
    lateinit var callsNavButton: Button

    @BindView(R.id.content_calls_container)
    lateinit var callsContainer: LinearLayout

    @BindView(R.id.content_messages_container)
    lateinit var messagesContainer: LinearLayout

    @BindView(R.id.calls_container_scroll_view)
    lateinit var callsContainerScrollView: NestedScrollView

    @Inject
    lateinit var dialogs: DialogFactory

    @Inject
    lateinit var dialogFactory: DialogBuilder

    @Inject
    lateinit var permissionsRequestHandler: PermissionHandler

    /**
     * Set in onCreate and read by dispatchTouchEvent, which can therefore only hide the keyboard
     * after onCreate has run.
     */
    lateinit var inputMethodManager: InputMethodManager

    val logger: Logger = LoggerFactory.getLogger(CallsActivity::class.java)

    /**
     * Each of the three fragment strings is searched for case-insensitively inside the full
     * message and made bold in place. The end index is the start plus the fragment length, so a
     * fragment of length 10 found at index 25 gets a bold span over 25 to 35 with an exclusive
     * end. Every fragment has to occur in the message, because indexOf returns -1 for a missing
     * one and setSpan does not accept a negative start.
     */
    override fun showFeatureChangedDialog() {
        val be_allowed_to_call_you = getString(R.string.calls_feature_changed_dialog_message)
        val allow_contacts = getString(R.string.calls_feature_changed_dialog_message_always_allow_contacts)
        val allow_contacts_start_index = be_allowed_to_call_you.indexOf(
            allow_contacts,
            0,
            true
        )
        val allow_contacts_end_index = allow_contacts.length + allow_contacts_start_index
        val callers_not_in_contact = getString(R.string.calls_feature_changed_dialog_message_callers_not_in_contacts)
        val callers_not_in_contacts_start_index = be_allowed_to_call_you.indexOf(
            callers_not_in_contact,
            0,
            true
        )
        val callers_not_in_contacts_end_index = callers_not_in_contact.length + callers_not_in_contacts_start_index
        val sent_to_voicemail = getString(R.string.calls_feature_changed_dialog_message_sent_to_voicemail)
        val sent_to_voicemail_start_index = be_allowed_to_call_you.indexOf(
            sent_to_voicemail,
            0,
            true
        )
        val sent_to_voicemail_end_index = sent_to_voicemail.length + sent_to_voicemail_start_index
        val message = SpannableStringBuilder(be_allowed_to_call_you)
        message.setSpan(StyleSpan(Typeface.BOLD), allow_contacts_start_index, allow_contacts_end_index, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        message.setSpan(StyleSpan(Typeface.BOLD), callers_not_in_contacts_start_index, callers_not_in_contacts_end_index, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        message.setSpan(StyleSpan(Typeface.BOLD), sent_to_voicemail_start_index, sent_to_voicemail_end_index, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        // The lambda reports the acknowledgement to the presenter when the dialog factory invokes
        // it.
        val dialogInfo = dialogs.callsFeatureChangedDialog(message) {
            presenter.onFeatureChangeAcknowledged()
        }
        dialogFactory.build(dialogInfo).show()
    }

    /**
     * Hides segments before showing them, so an id that appears in both lists ends up visible. Ids
     * with no matching view in the layout are skipped through the safe call.
     */
    override fun updateSegments(segmentToShow: MutableList<Int>, segmentsToHide: MutableList<Int>) {
        segmentToShow.toString()
        segmentsToHide.toString()
        for (s2Hide in segmentsToHide) {
            findViewById<View>(s2Hide)?.run {
                this.setViewVisible(false)
            }
        }
        for (s2Show in segmentToShow) {
            findViewById<View>(s2Show)?.run {
                this.setViewVisible()
            }
        }
    }

    override fun refresh() {
        // We scroll to the bottom of [callsContainerScrollView]
        val height = callsContainerScrollView.getChildAt(0).height
        // Both arguments are offsets from the current position: x goes back to 0, and y goes to
        // the content height. For example, a height of 1200 with scrollY 300 gives 900.
        callsContainerScrollView.s(0 - callsContainerScrollView.scrollX,
            height - callsContainerScrollView.scrollY, false)
    }

    /**
     * Runs in this order: base setup, dependency injection, then the listeners, and only then
     * presenter.onCreate. The presenter can call view methods right away, so everything it may
     * touch must be ready before that call.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // If the component resolves to null, injection is skipped and the first use of any @Inject
        // field throws.
        componentLazy.value?.inject(this)
        toolbar.contentDescription = getString(R.string.content_description_calls_and_texts_header)
        inputMethodManager = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager

        // set on touch listeners
        upgradeButton.setCurrentViewWasTouchedListener(this)
        hamburgerMenuButton.setCurrentViewWasTouchedListener(this)

        // set on click listeners
        callsNavButton.setOnClickListener {
            presenter.onCallsTabButtonClicked()
        }

        messagesNavButton.setOnClickListener {
            presenter.onMessagesTabButtonClicked()
        }

        // Call [CallsPresenter.onCreate]
        presenter.onCreate(intent.getSerializableExtraCompat("CALLS_AND_MESSAGES_SCREEN_TYPE_KEY", CallsScreenType::class.java))
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // Replaces the stored intent so that the next onResume passes the new intent to the
        // presenter rather than the one that started the activity.
        setIntent(intent)
    }

    /**
     * Returns the same lazily built component that onCreate used for injection.
     */
    override fun getComponent(): Any? = componentLazy.value

    override fun getLayoutResId() = R.layout.activity_calls

    override fun getFeatureTitle(): String = getString(R.string.calls_and_texts_feature_category_screen_title)


    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // The permission handler receives the results before the presenter does.
        permissionsRequestHandler.onRequestPermissionsResult(permissions, grantResults)
        presenter.onRequestPermissionResult(permissions, grantResults)
    }

    override fun onResume() {
        super.onResume()
        presenter.onResume(intent)
    }

    override fun setUpgradeVisible(visible: Boolean) {
        upgradeDivider.setViewVisible(visible)
        upgradeSection.setViewVisible(visible)
    }

    /**
     * The two tab buttons and containers are always set in opposite states, so exactly one tab is
     * shown and selected.
     */
    override fun showCallsTab() {
        callsNavButton.isSelected = true
        messagesNavButton.isSelected = false
        callsContainer.setViewVisible()
        messagesContainer.setViewVisible(false)
    }

    override fun showMessagesTab() {
        callsNavButton.isSelected = false
        messagesNavButton.isSelected = true
        callsContainer.setViewVisible(false)
        messagesContainer.setViewVisible()
    }

    /**
     * Progress and content are mutually exclusive. showContent reverses this method.
     */
    override fun showProgress() {
        progressScreen.setViewVisible()
        contentContainer.setViewVisible(false)
    }

    override fun showContent() {
        progressScreen.setViewVisible(false)
        contentContainer.setViewVisible()
    }

    /**
     * Acts only on ACTION_DOWN while an OneAppTextInputEditText has focus. The raw tap point is
     * tested against the field's global visible rectangle. The event is passed to super in every
     * case, so the tap still reaches its target.
     */
    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        if (ev != null && ev.action == MotionEvent.ACTION_DOWN ) {
            (currentFocus as? OneAppTextInputEditText)?.let { focusedView ->
                val outRect = Rect()
                focusedView.getGlobalVisibleRect(outRect)
                if (!outRect.contains(ev.rawX.toInt(), ev.rawY.toInt())) {
                    focusedView.clearFocus()
                    inputMethodManager.hideSoftInputFromWindow(focusedView.windowToken, NO_FLAGS)
                }
            }
        }
        return super.dispatchTouchEvent(ev)
    }

    override fun onStart() {
        super.onStart()
        presenter.onStart()
    }

    override fun onStop() {
        // The presenter stops before the base class, which is the reverse of onStart, where the
        // base class starts first.
        presenter.onStop()
        super.onStop()
    }

    /**
     * The component is built on first access, which happens in onCreate, not at construction. The
     * factory comes from the locator's AppComponent and receives a holder made from this activity
     * twice.
     */
    private val componentLazy = lazy<CallsComponent?> { (ComponentLocator.get(AppComponent::class.java, CallsComponent.Factory::class.java) as CallsComponent.Factory).activityHolder(
        ActivityHolder(this, this)
    ).build() }

    companion object {
        /**
         * Passed as the flags argument of hideSoftInputFromWindow, meaning no flags are set.
         */
        const val NO_FLAGS = 0
    }

}
