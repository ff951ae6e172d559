/*
 * Shows a bottom-sheet dialog explaining a pending account upgrade or downgrade, configured by the
 * pending type, screen name and app area that newInstance stores in its arguments. After injection
 * in onCreate, onViewCreated reads the type, subscribes to pending-type updates through a
 * PendingTypeChangeHandler, and watches the presenter's live data so the sheet dismisses itself
 * when a SingletonRoute event arrives. It then shows a progress bar for in-progress types or a
 * caution icon with retry and close listeners for failed types, sends screen-view analytics for
 * the upgrade cases, and fills in the texts. Dismissal builds a result bundle and hands it to the
 * parent fragment manager.
 */
package com.att.mobilesecurity.ui.pending_banner.info_dialog

import android.content.DialogInterface
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.widget.AppCompatButton
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import analytics.DrawerEventData
import analyticsutil.screenViewParams
import app.main.BaseBottomSheetFragment
import butterknife.BindView
import com.att.mobilesecurity.R
import app.norredor.PendingStateType
import app.entitlement.util.EntitlementStateHelper
import javax.inject.Inject
import app.navigation2.SingletonRoute
import app.pending.NorreDorCloseClickListener
import app.pending.NorreDorComponent
import app.pending.NorreDorInfoDialogPresenter
import app.pending.NorreDorRetryClickListener
import app.pending.PendingTypeChangeHandler
import app.account.UiElementType
import app.viewmodel.SingleViewModelFactory
import app.util.setViewVisible

class PendingStateBannerInfoDialogFragment : BaseBottomSheetFragment() {

    companion object Factory {

        const val DEFAULT_VALUE = 0

        /**
         * Use this instead of the constructor: onViewCreated casts the "PENDING_TYPE_KEY" argument
         * to a non-null type, so a fragment created without these arguments throws as soon as its
         * view is created.
         */
        fun newInstance(
            type: PendingStateType,
            screenName: String,
            appArea: String
        ): PendingStateBannerInfoDialogFragment {
            return PendingStateBannerInfoDialogFragment().apply {
                arguments = Bundle().apply {
                    putSerializable("PENDING_TYPE_KEY", type)
                    putString("SCREEN_NAME", screenName)
                    putString("APP_AREA", appArea)
                }
            }
        }
    }

    @Inject
    lateinit var viewModelFactory: SingleViewModelFactory

    /**
     * Resolved on first access, in onCreate. A null activity scope gives a null host, so injection
     * is skipped and the later viewModelFactory access throws; a scope of another type makes the
     * cast throw.
     */
    private val host by lazy {
        (EntitlementStateHelper.getActivityScopeFromFragment(this) as NorreDorComponent?)
            ?.bannerComponent
            ?.dialogComponent
    }

    override fun getComponent(): Any? = host

    /**
     * The factory is read only when viewModel is first used, so injection in onCreate must run
     * before onViewCreated touches it.
     */
    val viewModel: NorreDorInfoDialogPresenter by viewModels(
        factoryProducer = { viewModelFactory }
    )

    @BindView(R.id.close_icon)
    lateinit var closeIcon: ImageView

    @BindView(R.id.info_dialog_title)
    lateinit var title: TextView

    @BindView(R.id.info_dialog_message)
    lateinit var message: TextView

    @BindView(R.id.info_dialog_button)
    lateinit var button: AppCompatButton

    @BindView(R.id.caution_icon)
    lateinit var cautionIcon: ImageView

    @BindView(R.id.pending_progress_bar)
    lateinit var progressBar: ProgressBar

    override fun getLayoutResId() = R.layout.fragment_pending_banner_info_dialog

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        host?.inject(this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The cast throws if the argument is absent, because PendingStateType is not nullable.
        val pendingType = arguments?.getSerializable("PENDING_TYPE_KEY") as PendingStateType
        viewModel.pendingTypeLiveData.observe(viewLifecycleOwner) { event ->
            if (event != null) {
                // Each event is consumed only once
                val content = if (event.hasBeenHandled) {
                    null
                } else {
                    event.hasBeenHandled = true
                    event.content
                }
                // Only SingletonRoute content closes the sheet; an event that was already handled
                // gives null content and is ignored.
                if (content is SingletonRoute) {
                    this@PendingStateBannerInfoDialogFragment.dismissDialog()
                }
            }
        }

        val presenter = viewModel
        val observable = presenter.pendingTypeProvider.observePendingType(true)
            .V(presenter.backgroundScheduler)
            .I(presenter.mainScheduler)
        // The handler gets the type shown by this sheet and is called with every emitted type;
        // errors go to the presenter instead.
        val changeHandler = PendingTypeChangeHandler(pendingType, presenter)
        val subscription = observable.subscribe(
            { changeHandler(it) },
            { presenter.handleError(it) }
        )
        // The subscription is stored in the presenter's compositeSubscription rather than kept by
        // the fragment.
        presenter.compositeSubscription.a(subscription)

        // Missing arguments fall back to the literal text "null", which then goes into the
        // analytics parameters and click listeners.
        val currentScreenName = arguments?.getString("SCREEN_NAME") ?: "null"
        val currentAppArea = arguments?.getString("APP_AREA") ?: "null"

        // Only the four upgrade/downgrade progress and failure types are accepted; any other type
        // throws before any text is set.
        when (pendingType) {
            PendingStateType.UPGRADE_IN_PROGRESS, PendingStateType.DOWNGRADE_IN_PROGRESS -> {
                progressBar.setViewVisible()
                button.setOnClickListener {
                    dismissDialog()
                }
                // Downgrade in progress shows the same UI but sends no screen-view event.
                if (pendingType == PendingStateType.UPGRADE_IN_PROGRESS) {
                    val screenViewEvent = viewModel.upgradeAccountScreenViewEvent
                    val params = screenViewParams(
                        currentScreenName,
                        currentAppArea,
                        UiElementType.DRAWER.type,
                        "advanced security still loading",
                        null
                    )
                    screenViewEvent.tracker.track(params)
                }
            }
            PendingStateType.UPGRADE_FAILED, PendingStateType.DOWNGRADE_FAILED -> {
                cautionIcon.setViewVisible()
                button.setOnClickListener(
                    NorreDorRetryClickListener(
                        pendingType,
                        this,
                        currentScreenName,
                        currentAppArea
                    )
                )
                closeIcon.setOnClickListener(
                    NorreDorCloseClickListener(
                        pendingType,
                        this,
                        currentScreenName,
                        currentAppArea
                    )
                )
                // The failure analytics go through DrawerEventData, which adds a text title map,
                // while the in-progress case uses screenViewParams with a null final argument.
                if (pendingType == PendingStateType.UPGRADE_FAILED) {
                    val screenViewEvent = viewModel.upgradeAccountScreenViewEvent
                    val textParams = HashMap<String, String>()
                    textParams["text_title"] = "Oops, something went wrong"
                    val params = DrawerEventData(
                        currentScreenName,
                        currentAppArea,
                        UiElementType.DRAWER.type,
                        "provisioning issue notification",
                        textParams
                    ).toMap()
                    screenViewEvent.tracker.track(params)
                }

            }
            else -> throw IllegalArgumentException("Unexpected Pending Type: $pendingType")
        }
        // Each text is an optional string resource on the type; when it is null the view keeps the
        // text from the layout.
        pendingType.infoDialogTitle?.run {
            title.text = getString(this)
        }
        pendingType.infoDialogMessage?.run {
            message.text = getString(this)
        }
        pendingType.infoDialogButton?.run {
            button.text = getString(this)
        }
        closeIcon.setOnClickListener {
            dismissDialog()
        }

    }

    /**
     * Runs however the sheet closes, whether from the button, the close icon or the route event,
     * and each time builds a bundle with the dismiss key set to true and passes it to n0 on
     * parentFragmentManager.
     */
    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        val bundle = bundleOf(
            "PENDING_STATE_BANNER_INFO_DIALOG_FRAGMENT_RESULT_DISMISS" to true
        )
        parentFragmentManager.n0(bundle)
    }

}
