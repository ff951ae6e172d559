/*
 * Hosts a card that shows a feature list, a button, a permission notice with a tappable phrase and
 * a Compose area, all driven by a shared view model. Dependencies come from a lazily built
 * injector that is applied in onCreate, which also supplies the factory behind the view model.
 * inflateBinding checks the layout for required child views and stores them in binding, and
 * onViewCreated then wires the adapter, the tappable span, the click listener and a set of
 * observers that push view-model updates back into the fragment. Permission results for location
 * and camera are turned into an old and new state, saved to the view model's analytics store and
 * reported to its KPI tracker. onResume asks the view model to refresh its button text and
 * permission state each time the fragment returns to the foreground.
 */
package com.att.mobilesecurity.ui.dalmero

import android.annotation.SuppressLint
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Space
import android.widget.TextView
import androidx.activity.result.ActivityResultLauncher
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.cardview.widget.CardView
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.main.BaseFragment
import app.vpn.CallbackDispatcher
import app.clicks.ClickDispatcher
import com.att.mobilesecurity.R
import com.peltara.shaded.slf4j.Logger
import contract.IntentContract
import databinding.ExportVaultUiState
import host.ComponentHost
import com.peltara.shaded.slf4j.LoggerFactory as LoggerProvider
import lookup.ComponentLookup
import modules.TheftAlertCardModule
import permission.model.PermissionState
import app.util.ClickableCallbackSpan
import dalmero.DalmeRoCardInjector
import app.fenrorel.AlertListUpdater
import app.fenrorel.AlertSelectionHandler
import app.fenrorel.AlertsChangedHandler
import app.fenrorel.CardVisibilityHandler
import app.fenrorel.PermissionResultHandler
import app.fenrorel.ProtectionActionHandler
import app.fenrorel.SampleSentSnackbarCallback
import app.fenrorel.DalmeRoCardComposable
import app.fenrorel.DalmeRoCardViewModel
import app.fenrorel.DalmeRoItemClickHandler
import app.fenrorel.DalmeRoListAdapter
import app.fenrorel.TitleTextUpdater
import app.ui4.HasRootView
import app.viewmodel.SingleViewModelFactory
import viewutil.ViewLookup

class DalmeRoCardFragment : BaseFragment() {
    /**
     * Public and lateinit because it is filled from outside; the viewModels delegate reads it on
     * the first access to viewModel, so it must be assigned before then, and onCreate runs inject
     * before any viewModel use in this class.
     */
    lateinit var viewModelFactory: SingleViewModelFactory
    /**
     * Assigned only inside inflateBinding; onViewCreated reads it and assumes inflation has
     * already happened.
     */
    private lateinit var binding: ExportVaultUiState
    private val viewModel: DalmeRoCardViewModel by viewModels { viewModelFactory }
    /**
     * Built once on first access by walking host, registry, builder, module and build; if the host
     * lookup or any call in the chain yields null, the whole value is null and injection is
     * skipped.
     */
    private val componentLazy: Lazy<DalmeRoCardInjector?> = lazy {
        (ComponentLookup.findHost(this) as ComponentHost?)
            ?.registry()
            ?.builderFor(DalmeRoCardInjector.Builder::class.java)
            ?.module(TheftAlertCardModule())
            ?.build() as DalmeRoCardInjector?
    }
    private lateinit var dalmeRoListAdapter: DalmeRoListAdapter
    /**
     * Registered in a field initializer so registration happens while the fragment is still being
     * constructed, which the Activity Result API requires before the fragment is created.
     */
    private val permissionLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(IntentContract(0), CallbackDispatcher(this, 4))

    /**
     * Exposes the injector to callers; it may be null when no component host was found.
     */
    override fun get(): Any? {
        return componentLazy.value
    }

    /**
     * Derives the permission state before and after a request, stores the outcome and reports the
     * transition as an analytics event.
     */
    private fun handlePermissionResult(
        grantResults: IntArray,
        permission: String,
        permissionType: String
    ) {
        // The previous state is inferred only from whether analytics holds a key for the
        // permission, so a permission that was denied earlier still reads as PROMPT_FIRST_TIME
        // here.
        val oldPermissionState = if (viewModel.analytics.hasKey(permission)) {
            PermissionState.GRANTED
        } else {
            PermissionState.PROMPT_FIRST_TIME
        }
        // An empty result array, which Android delivers when a request is interrupted, leaves the
        // state unchanged, so old and new names match in the KPI event.
        val newPermissionState = if (grantResults.isEmpty()) {
            oldPermissionState
        } else {
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                PermissionState.GRANTED
            } else {
                // After a denial, a true rationale flag means the system will still prompt again;
                // false is treated as a permanent denial. Example: the key is absent, the user
                // denies, and rationale is true, so PROMPT_FIRST_TIME becomes PREVIOUSLY_DENIED.
                if (shouldShowRequestPermissionRationale(permission)) PermissionState.PREVIOUSLY_DENIED else PermissionState.DENIED_WITH_NEVER_ASK_AGAIN
            }
        }

        // Only GRANTED and DENIED_WITH_NEVER_ASK_AGAIN are persisted; PREVIOUSLY_DENIED writes
        // nothing, so the next result again starts from PROMPT_FIRST_TIME unless a grant was saved
        // earlier.
        if (newPermissionState == PermissionState.GRANTED) {
            viewModel.analytics.setBoolean(
                permission,
                true
            )
        } else if (newPermissionState == PermissionState.DENIED_WITH_NEVER_ASK_AGAIN) {
            viewModel.analytics.setNeverAskAgain(
                permission,
                true
            )
        }

        // The event carries the enum names, for example "PROMPT_FIRST_TIME" to "GRANTED" on a
        // first grant.
        viewModel.kpiTracker.kpiEventPermissionChanged(
            permissionType,
            oldPermissionState.name,
            newPermissionState.name
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs right after super.onCreate so injected fields, including viewModelFactory, are set
        // before the view is created or viewModel is touched.
        componentLazy.value?.inject(this)
    }

    @SuppressLint("NewApi")
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        // Codes 1000 and 1101 are handled identically as fine-location requests, 1002 as a camera
        // request, and any other code is ignored before being passed to super.
        when (requestCode) {
            1000 -> {
                handlePermissionResult(
                    grantResults,
                    "android.permission.ACCESS_FINE_LOCATION",
                    "location access"
                )
            }
            1101 -> {
                handlePermissionResult(
                    grantResults,
                    "android.permission.ACCESS_FINE_LOCATION",
                    "location access"
                )
            }
            1002 -> {
                handlePermissionResult(grantResults, "android.permission.CAMERA", "camera access")
            }
            else -> {}
        }
        // Called for every code, after local handling, so the base class still sees the result.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, not only the first, so the button text and permission state are
        // recomputed after the user comes back from elsewhere.
        viewModel.updateButtonText()
        viewModel.refreshPermissions()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Turns one phrase inside the notice's existing text into a colored, tappable link.
        binding.dalmeRoNeedsCameraPermission.apply {
            val spans = listOf(
                Pair(
                    R.string.theft_alert_camera_permission_not_enabled_span, {
                        // A camera permission marked never-ask-again sets cameraState; otherwise
                        // adminState is set. The fragment reacts to these flags only through other
                        // observers.
                        if (viewModel.analytics.isNeverAskAgain("android.permission.CAMERA")) {
                            viewModel.cameraState.value = true
                        } else {
                            viewModel.adminState.value = true
                        }
                    }
                )
            )
            isClickable = true
            // Wraps the text already set from the layout, so the span phrase must appear verbatim
            // in that text.
            val spannableString = SpannableString(text)
            spans.map { (stringRes, onClick) ->
                val spanText = context.getString(stringRes)
                val onClickColor = context.getColor(R.color.active_armor_secondary_color_3)
                // indexOf picks the first occurrence, so if the phrase appears twice only the
                // first copy becomes clickable.
                val startIndex = spannableString.toString().indexOf(spanText)
                val span = ClickableCallbackSpan(onClickColor, onClick)
                spannableString.setSpan(
                    span,
                    startIndex,
                    startIndex + spanText.length,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                )
            }
            text = spannableString
            // Without LinkMovementMethod, a TextView does not route taps to ClickableSpan
            // instances and the phrase would not react.
            movementMethod = LinkMovementMethod.getInstance()
        }
        // The adapter is created and attached before any observer is registered, so list emissions
        // always find it in place.
        dalmeRoListAdapter =
            DalmeRoListAdapter(DalmeRoItemClickHandler(this))
        binding.dalmeRoFeaturesItemList.run {
            layoutManager = LinearLayoutManager(this@DalmeRoCardFragment.context)
            adapter = dalmeRoListAdapter
        }
        // dalmeRoListObservable has two observers, here and further down, so each emission
        // reaches both in registration order.
        viewModel.dalmeRoListObservable.observe(this.viewLifecycleOwner, DalmeRoCardObserver(this))
        viewModel.selectedThreatPreventionAlerts.observe(
            viewLifecycleOwner,
            AlertListUpdater(this)
        )
        viewModel.buttonText.observe(viewLifecycleOwner, TitleTextUpdater(this))
        viewModel.alertSelectionObservable.observe(
            viewLifecycleOwner,
            AlertSelectionHandler(this)
        )
        viewModel.dalmeRoListObservable.observe(
            viewLifecycleOwner,
            AlertsChangedHandler(this)
        )
        viewModel.threatPreventionAddedOrRemoved.observe(
            viewLifecycleOwner,
            ProtectionActionHandler(this)
        )
        binding.dalmeRoCardButton.setOnClickListener(ClickDispatcher(this, 18))
        viewModel.sendSampleDalmeRoSentFlow.observe(
            viewLifecycleOwner,
            SampleSentSnackbarCallback(this)
        )
        viewModel.cameraPermissionUpgradeStateFlow.observe(
            viewLifecycleOwner,
            CardVisibilityHandler(this)
        )
        viewModel.permissionResultEvent.observe(viewLifecycleOwner, PermissionResultHandler(this))

        binding.composeViewDalmeRo.apply {
            // Sets when the composition is disposed relative to the view and lifecycle; it must be
            // set before setContent.
            setViewCompositionStrategy(ViewCompositionStrategy.c_2.b)
            setContent {
                DalmeRoCardComposable(this@DalmeRoCardFragment)
            }
        }
    }

    private companion object {
        /**
         * Named with the fragment's fully qualified class name.
         */
        val logger: Logger = LoggerProvider.getLogger(DalmeRoCardFragment::class.java.name)
    }

    /**
     * Inflates the card layout without attaching it, since the fragment framework attaches the
     * returned root itself.
     */
    override fun inflateBinding(
        inflater: LayoutInflater,
        group: ViewGroup?
    ): HasRootView {
        val view = inflater.inflate(R.layout.theft_alert_card, group, false)
        // Looks up every required child view; yields the id of the first one that is missing
        val id = run {
            // Checks run in a fixed order, and only the first missing id is reported even when
            // several are absent.
            val buttonSpace = ViewLookup.findChildViewById(R.id.DalmeRoCardButtonSpace, view) as Space?
            if (buttonSpace != null) {
                val cardImageContainer = ViewLookup.findChildViewById(R.id.cardImage, view) as CardView?
                if (cardImageContainer != null) {
                    val composeView = ViewLookup.findChildViewById(R.id.compose_view_theft_alert, view) as ComposeView?
                    if (composeView != null) {
                        val lockPremiumIcon = ViewLookup.findChildViewById(R.id.ivLockPremium, view) as AppCompatImageView?
                        if (lockPremiumIcon != null) {
                            val overlay = ViewLookup.findChildViewById(R.id.overlay_theft_alert, view)
                            if (overlay != null) {
                                val cardButton = ViewLookup.findChildViewById(R.id.dalmeRoCardButton, view) as AppCompatButton?
                                if (cardButton != null) {
                                    val description = ViewLookup.findChildViewById(R.id.dalmeRoCardDescription, view) as TextView?
                                    if (description != null) {
                                        val dalmeRoImage = ViewLookup.findChildViewById(R.id.dalmeRoCardImage, view) as AppCompatImageView?
                                        if (dalmeRoImage != null) {
                                            val title = ViewLookup.findChildViewById(R.id.dalmeRoCardTitle, view) as TextView?
                                            if (title != null) {
                                                val featuresList = ViewLookup.findChildViewById(R.id.dalmeRoFeaturesItemList, view) as RecyclerView?
                                                if (featuresList != null) {
                                                    val infoIcon = ViewLookup.findChildViewById(R.id.dalmeRoInfoIcon, view) as AppCompatImageView?
                                                    if (infoIcon != null) {
                                                        val cameraPermissionLayout = ViewLookup.findChildViewById(R.id.dalmeRoNeedCameraPermissionLayout, view) as ConstraintLayout?
                                                        if (cameraPermissionLayout != null) {
                                                            val needsCameraPermission = ViewLookup.findChildViewById(R.id.dalmeRoNeedsCameraPermission, view) as AppCompatTextView?
                                                            if (needsCameraPermission != null) {
                                                                val perMonth = ViewLookup.findChildViewById(R.id.dalmeRoPerMonth, view) as AppCompatTextView?
                                                                if (perMonth != null) {
                                                                    // The root view is cast to CardView, so the layout's
                                                                    // root must be a CardView or this throws
                                                                    // ClassCastException.
                                                                    binding = ExportVaultUiState(view as CardView, composeView, lockPremiumIcon, overlay, cardButton, description, featuresList, cameraPermissionLayout, needsCameraPermission, perMonth)
                                                                    // run is inline, so this return leaves
                                                                    // inflateBinding itself with the binding; reaching
                                                                    // the code after run means a lookup failed.
                                                                    return binding
                                                                } else return@run R.id.dalmeRoPerMonth
                                                            } else return@run R.id.dalmeRoNeedsCameraPermission
                                                        } else return@run R.id.dalmeRoNeedCameraPermissionLayout
                                                    } else return@run R.id.dalmeRoInfoIcon
                                                } else return@run R.id.dalmeRoFeaturesItemList
                                            } else return@run R.id.dalmeRoCardTitle
                                        } else return@run R.id.dalmeRoCardImage
                                    } else return@run R.id.dalmeRoCardDescription
                                } else return@run R.id.dalmeRoCardButton
                            } else return@run R.id.overlay_theft_alert
                        } else return@run R.id.ivLockPremium
                    } else return@run R.id.compose_view_theft_alert
                } else return@run R.id.cardImage
            } else return@run R.id.DalmeRoCardButtonSpace
        }
        // getResourceName gives the full "package:type/entry" form. For example, a missing
        // perMonth view produces "Missing required view with ID:
        // com.att.mobilesecurity:id/dalmeRoPerMonth".
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }
}
