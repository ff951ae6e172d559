/*
 * Runs the network call preferences screen: it binds the section views, wires their clicks and
 * expand toggles to the presenter, and renders the states the presenter pushes back through the
 * view setters and dialog methods. The presenter and other dependencies come from a component
 * built from the host activity and injected in injectComponent. The fragment keeps three pieces of
 * state across calls. The dialog field holds only the contacts-uploading dialog, so later results
 * can close it. The cameFromDashboardPopup flag is read in onViewCreated and consumed once by
 * setMyContactsState. The compositeSubscription holds the click subscriptions and is cleared in
 * onDestroyView.
 */
package com.att.mobilesecurity.ui.calls.network_call_preferences

import mivalor.MivaLorErrorLog
import android.app.AlertDialog
import android.content.Context
import android.graphics.Typeface
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.StyleSpan
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.widget.SwitchCompat
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.o_2
import app.calendar.ComponentHolder
import app.calls.contacts.CallsComponent
import app.calls.spamreport.CheckedChangeDispatcher
import app.contacts2.NavigationClickListener
import app.ui.state.ItemType
import app.hamburger.BaseFragment
import butterknife.BindView
import calls.request.RequestDismissListener
import com.att.mobilesecurity.R
import com.att.mobilesecurity.ui.custom_view.ExpandableView
import com.att.mobilesecurity.ui.custom_view.PreferenceValueView
import com.att.mobilesecurity.ui.feature.header.FeatureSectionHeader
import java.util.concurrent.TimeUnit
import com.peltara.shaded.slf4j.LoggerFactory
import app.util.findActivity
import app.util.setViewVisible

/**
 * View side of the presenter pair; every override of NetworkWelviNoView is a callback the
 * presenter uses to update this screen.
 */
class NetworkWelviNoFragment :
    BaseFragment<NetworkWelviNoPresenter>(),
    NetworkWelviNoView {

    @BindView(R.id.header_network_call_preferences)
    lateinit var headerSection: FeatureSectionHeader

    @BindView(R.id.block_caller_button)
    lateinit var blockCallerButton: Button

    @BindView(R.id.fraud_risks_expandable_view)
    lateinit var fraudRisksExpandableView: ExpandableView

    @BindView(R.id.fraud_risks_preference_view)
    lateinit var fraudRisksPreferenceView: PreferenceValueView

    @BindView(R.id.nuisance_calls_expandable_view)
    lateinit var nuisanceCallsExpandableView: ExpandableView

    @BindView(R.id.nuisance_calls_recycler_view)
    lateinit var nuisanceCallsRecyclerView: RecyclerView

    @BindView(R.id.private_callers_expandable_view)
    lateinit var privateCallersExpandableView: ExpandableView

    @BindView(R.id.private_callers_preference_view)
    lateinit var privateCallersPreferenceView: PreferenceValueView

    @BindView(R.id.callers_not_in_contacts_preference_view)
    lateinit var callersNotInContactsPreferenceView: PreferenceValueView

    @BindView(R.id.my_contacts_callers_not_in_contacts_content_view)
    lateinit var callersNotInContactsContentView: ViewGroup

    @BindView(R.id.my_contacts_expandable_view)
    lateinit var myContactsExpandableView: ExpandableView

    @BindView(R.id.my_contacts_description_text)
    lateinit var myContactsDescriptionText: TextView

    @BindView(R.id.my_contacts_always_allow_contacts_switch)
    lateinit var myContactsAlwaysAllowContactsSwitch: SwitchCompat

    @BindView(R.id.my_contacts_always_allow_contacts_switch_uploading)
    lateinit var myContactsAlwaysAllowContactsUploading: TextView

    @BindView(R.id.my_contacts_always_allow_contacts_switch_uploading_hint)
    lateinit var myContactsAlwaysAllowContactsUploadingHint: TextView

    @BindView(R.id.my_block_list_preference_view)
    lateinit var myBlockListPreferenceView: PreferenceValueView

    /**
     * Walks from the context to its activity and on to the calls component. If any cast fails, or
     * the fragment has no context, the result is null and injection is skipped. Because it is
     * lazy, the component is built only once, on first access.
     */
    private val componentLazy = lazy<NetworkWelviNoComponent?> {
        ((context?.let { it.findActivity() } as? ComponentHolder)
            ?.getComponent() as? CallsComponent)
            ?.observeUpdates()
            ?.getFactory(NetworkWelviNoComponent.Factory::class.java)
            ?.createBuilder(WelviNoModule(this))
            ?.build()
    }

    private val logger = LoggerFactory.getLogger(NetworkWelviNoFragment::class.java)

    /**
     * Set only from the launching intent in onViewCreated; setMyContactsState clears it after
     * acting on it once.
     */
    private var cameFromDashboardPopup = false

    private lateinit var nuisanceCallsAdapter: NuisanceCallsAdapter

    /**
     * Collects the subscriptions made in setFraudRisksState, setPrivateCallersState and the
     * nuisance calls adapter, so that onDestroyView can clear them together.
     */
    private val compositeSubscription = bf0.b_2()

    private lateinit var myContactSectionScrollListener: MyContactSectionScrollListener

    /**
     * Only the dialog from showUploadingContacts is stored here; the other dialogs are shown
     * without keeping a reference, so dismissDialog and the isShowing checks can only close this
     * one.
     */
    private var dialog: AlertDialog? = null

    override fun layoutId() = R.layout.fragment_network_call_preferences

    override fun featureSectionHeader(): FeatureSectionHeader = headerSection

    override fun injectComponent() {
        // A null component means no inject call, leaving the injected members unset.
        componentLazy
            .value
            ?.inject(this)
    }

    override fun showUploadingError() {
        context?.let {
            // Closes a still-open uploading dialog before the error replaces it.
            if (dialog?.isShowing == true) {
                dialog?.dismiss()
            }
            // The code is built as "70-", then the error system value, then "-30"; the caption
            // puts the localized error_code label before it.
            val errorCode = "70-${MivaLorErrorLog.AuthenticationError.ErrorSystem.HIYA_SDK.value}-30"
            val errorCaption = getString(R.string.error_code) + " $errorCode"
            // The presenter receives the same caption that is shown to the user.
            presenter().reportError(errorCaption)
            // The caption sits on its own line under the description.
            val errorMessage = it.getString(R.string.calls_network_call_preferences_contacts_uploading_error_description) + "\n" + errorCaption
            AlertDialog.Builder(it)
                .setTitle(R.string.calls_network_call_preferences_contacts_uploading_error_title)
                .setMessage(errorMessage)
                .setPositiveButton(
                    R.string.calls_network_call_preferences_contacts_uploading_error_ok,
                    DialogOkListener(0)
                )
                .show()
        }
    }

    override fun showUploadingContacts() {
        context?.let {
            // Stored so that a later success, error or dismissDialog call can close it.
            dialog = AlertDialog.Builder(it)
                .setTitle(R.string.calls_network_call_preferences_contacts_uploading_title)
                .setMessage(getString(R.string.calls_network_call_preferences_contacts_uploading_description))
                .setPositiveButton(
                    R.string.calls_network_call_preferences_contacts_uploading_ok,
                    DialogButtonListener(this, 2)
                )
                .setOnDismissListener(RequestDismissListener(this, 1))
                .show()
        }
    }

    override fun showContactsUploaded() {
        context?.let {
            if (dialog?.isShowing == true) {
                dialog?.dismiss()
            }
            // The presenter is told about the upload before the success dialog appears.
            presenter().onContactsUploaded()
            AlertDialog.Builder(it)
                .setTitle(R.string.calls_network_call_preferences_contacts_uploaded_title)
                .setMessage(getString(R.string.calls_network_call_preferences_contacts_uploaded_description))
                .setPositiveButton(
                    R.string.calls_network_call_preferences_contacts_uploading_ok,
                    DialogOkListener(1)
                )
                .show()
        }
    }

    override fun showPermissionsDeniedDialog() {
        context?.let {
            // This dialog is not stored, so dismissDialog does not close it.
            AlertDialog.Builder(it)
                .setTitle(R.string.calls_network_call_preferences_my_contacts_permissions_denied_title)
                .setMessage(getString(R.string.calls_network_call_preferences_my_contacts_permissions_denied_description))
                .setPositiveButton(
                    R.string.calls_network_call_preferences_my_contacts_permissions_denied_ok,
                    DialogButtonListener(this, 0)
                )
                .setNegativeButton(
                    R.string.calls_network_call_preferences_my_contacts_permissions_denied_cancel,
                    DialogCancelListener(this, 0)
                )
                .setOnDismissListener(DialogDismissListener(this, 0))
                .show()
        }
    }

    override fun showEmptyContactsBookError() {
        context?.let {
            if (dialog?.isShowing == true) {
                dialog?.dismiss()
            }
            // Any open uploading dialog was closed above, so this error stands alone.
            AlertDialog.Builder(it)
                .setTitle(R.string.calls_network_call_preferences_my_contacts_empty_contacts_book_error_title)
                .setMessage(getString(R.string.calls_network_call_preferences_my_contacts_empty_contacts_book_error_description))
                .setPositiveButton(
                    R.string.calls_network_call_preferences_my_contacts_empty_contacts_book_error_ok,
                    NavigationClickListener(1)
                )
                .show()
        }
    }

    override fun dismissDialog() {
        if (dialog?.isShowing == true) {
            dialog?.dismiss()
        }
    }

    override fun showToast(messageResId: Int) {
        // Uses the application context; when the fragment is detached the context is null and no
        // toast is shown.
        context?.applicationContext?.let {
            Toast.makeText(it, messageResId, Toast.LENGTH_LONG)
                .show()
        }
    }

    override fun setMyContactsState(state: MyContactsState) {
        // The status text comes from the state's string resource, with no special style.
        myContactsExpandableView.setStatus(getString(state.statusText), null)
        val myContactsDescriptionStatic = getString(R.string.calls_network_call_preferences_my_contacts_description)
        val myContactsDescriptionBold = getString(R.string.calls_network_call_preferences_my_contacts_description_bold)
        // The bold phrase is found case-insensitively, and its position is used directly as the
        // span start, so it must appear inside the description. For example, description "Allow
        // all my contacts" with bold "my contacts" gives offset 10 and a bold span from 10 to 21.
        val offset = myContactsDescriptionStatic.indexOf(myContactsDescriptionBold, ignoreCase = true)
        val ssbMyContactsDescription = SpannableStringBuilder(myContactsDescriptionStatic)
        ssbMyContactsDescription.setSpan(
            StyleSpan(Typeface.BOLD),
            offset,
            offset + myContactsDescriptionBold.length,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        myContactsDescriptionText.text = ssbMyContactsDescription

        with(myContactsAlwaysAllowContactsSwitch) {
            // The switch is on only in ACTIVE; any other state shows it off.
            isChecked = (state == MyContactsState.ACTIVE)
            setOnCheckedChangeListener(CheckedChangeDispatcher(this, this@NetworkWelviNoFragment, 1))
        }
        // While uploading, the switch is hidden and the uploading label and hint show in its
        // place; in every other state it is the reverse.
        myContactsAlwaysAllowContactsSwitch.setViewVisible(state != MyContactsState.UPLOADING)
        myContactsAlwaysAllowContactsUploading.setViewVisible(state == MyContactsState.UPLOADING)
        myContactsAlwaysAllowContactsUploadingHint.setViewVisible(state == MyContactsState.UPLOADING)

        // The callers-not-in-contacts options appear only when My Contacts is ACTIVE.
        callersNotInContactsContentView.setViewVisible(state == MyContactsState.ACTIVE)

        // The flag is cleared first so that later state updates do not expand the section again.
        // The click expands the My Contacts section, and then the host's scroll listener
        // refreshes, which requires the host activity to implement MyContactSectionScrollListener.
        if (cameFromDashboardPopup) {
            cameFromDashboardPopup = false
            myContactsExpandableView.performClick()
            myContactSectionScrollListener.refresh()
        }
    }

    override fun setFraudRisksState(state: CallerPreference) {
        // The click handler passes this call's state to the presenter, and the subscription is
        // added to compositeSubscription.
        zg.a_2
            .a(fraudRisksPreferenceView)
            .j0(TimeUnit.MILLISECONDS)
            .d0 { presenter().onFraudRisksClicked(state) }
            .let(compositeSubscription::a)
        // Title and value go on the preference row, while the summary becomes the collapsed
        // section's status.
        fraudRisksPreferenceView.setTitle(state.title)
        fraudRisksPreferenceView.setValue(state.value)
        fraudRisksExpandableView.setStatus(state.summary, null)
    }

    override fun setNuisanceCallsState(state: NuisanceCallsState) {
        nuisanceCallsExpandableView.setStatus(
            getString(state.statusText),
            ExpandableView.Style.ALERT.takeIf { state == NuisanceCallsState.REVIEW }
        )
    }

    override fun setPrivateCallersState(state: CallerPreference) {
        // Same click wiring as the fraud risks row, but it reports onPrivateCallersClicked.
        zg.a_2
            .a(privateCallersPreferenceView)
            .j0(TimeUnit.MILLISECONDS)
            .d0 { presenter().onPrivateCallersClicked(state) }
            .let(compositeSubscription::a)
        privateCallersPreferenceView.setTitle(state.title)
        // Unlike the fraud risks row, the summary serves as both the row value and the section
        // status.
        val value = state.summary
        privateCallersPreferenceView.setValue(value)
        privateCallersExpandableView.setStatus(value, null)
    }

    override fun setNotInContactsState(state: NotInContactsState) {
        // The listener is set again on each state update, replacing the previous one.
        callersNotInContactsPreferenceView.setOnClickListener(SectionClickListener(this, 1))
        callersNotInContactsPreferenceView.setValue(getString(state.statusText))
    }

    override fun setBlockedNumbersCount(numberOfBlockedNumbers: Int) {
        // The count is both the plural selector and the format argument. For example, 1 picks the
        // singular form and fills in "1", while 3 picks the plural form with "3".
        myBlockListPreferenceView.setValue(
            resources.getQuantityString(
                R.plurals.calls_network_my_block_list_size, numberOfBlockedNumbers, numberOfBlockedNumbers
            )
        )
    }

    override fun setNuisanceCalls(items: List<CallerPreference>) {
        // The adapter is created in onViewCreated, so this must not be called before the view
        // exists.
        nuisanceCallsAdapter.submitItems(items)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        try {
            // If the host activity does not implement the interface, the error is only logged and
            // the field stays unset.
            myContactSectionScrollListener = (activity as MyContactSectionScrollListener)
        } catch (aome: ClassCastException) {
            logger.error("Failed to cast activity as MyContactSectionScrollListener")
        }
    }

    override fun onDestroy() {
        // Closes the stored uploading dialog and drops the reference when the fragment goes away.
        dialog?.dismiss()
        dialog = null
        super.onDestroy()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The subscriptions are tied to views that no longer exist once the view is destroyed.
        compositeSubscription.c()
    }

    override fun onStart() {
        super.onStart()
        // The presenter is started on every onStart, so a return to the screen triggers it again.
        presenter().start()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The flag is false when there is no activity, no intent or no extra.
        cameFromDashboardPopup = activity?.intent?.getBooleanExtra("IS_CAME_FROM_DASHBOARD_TURNED_OFF_POPUP", false) == true

        blockCallerButton.setOnClickListener { presenter().onBlockCallerClicked() }
        headerSection.infoAction.setOnClickListener(SectionClickListener(this, 0))
        myBlockListPreferenceView.setOnClickListener { presenter().onBlockedNumbersClicked() }

        // Each expandable section reports its toggle value to a matching presenter method.
        fraudRisksExpandableView.setListener { presenter().onFraudRisksToggled(it) }
        nuisanceCallsExpandableView.setListener { presenter().onNuisanceCallsToggled(it) }
        privateCallersExpandableView.setListener { presenter().onPrivateCallersToggled(it) }
        myContactsExpandableView.setListener { presenter().onMyContactsToggled(it) }

        nuisanceCallsRecyclerView.layoutManager = LinearLayoutManager(context)
        // The divider decoration is added only when both the context and the drawable are
        // non-null.
        context
            ?.let { ContextCompat.getDrawable(it, R.drawable.divider_space) }
            ?.let {
                nuisanceCallsRecyclerView.addItemDecoration(
                    o_2(context)
                        .apply { a = it }
                )
            }

        // The adapter shares compositeSubscription, so its subscriptions are cleared with the
        // fragment's own in onDestroyView.
        nuisanceCallsAdapter = NuisanceCallsAdapter(NuisanceCallsItemListener(this), compositeSubscription)
        nuisanceCallsRecyclerView.adapter = nuisanceCallsAdapter
    }

    override fun onFeatureAction(action: ItemType) {
        super.onFeatureAction(action)
        // For the INFO action, the info button's content description is rebuilt from the template
        // using this screen's header title.
        if (action == ItemType.INFO) {
            featureSectionHeader().infoAction.contentDescription = getString(
                R.string.content_description_feature_section_header_info_button_with_title,
                getString(R.string.calls_network_call_preferences_header_title)
            )
        }
    }

    companion object {
        internal const val DEFAULT_FLAG = 0
    }
}
