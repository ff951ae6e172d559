/*
 * Shows a bottom sheet that asks the user to confirm turning off auto-connect, with header and
 * description texts chosen by a string argument. In onCreate it builds a component from the
 * hosting activity and injects the view model factory. The activity-scoped WifiSecurityViewModel
 * is created from that factory on first use. The positive button calls disableAutoConnect and
 * dismisses, while the close icon and negative button only dismiss.
 */
package com.att.mobilesecurity.ui.categorydashboard.network

import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.activityViewModels
import app.components.activityComponent
import app.factory2.CategoryDashboardComponent
import app.main.BaseBottomSheetFragment
import app.safebrowsing.ActivityWrapperHolder
import app.safebrowsing.DisableAutoConnectComponent
import app.safebrowsing.WifiSecurityViewModel
import app.viewmodel.SingleViewModelFactory
import butterknife.BindView
import com.att.mobilesecurity.R
import javax.inject.Inject
import permission.model.PermissionManager.PermissionHost

class DisableAutoConnectDialogFragment : BaseBottomSheetFragment(), PermissionHost {

    /**
     * Scoped to the activity, so the disable call reaches the instance the activity shares; first
     * access needs viewModelFactory already injected.
     */
    private val viewModel: WifiSecurityViewModel by activityViewModels { viewModelFactory }

    @BindView(R.id.close_icon)
    lateinit var closeIcon: ImageView

    @BindView(R.id.header_text)
    lateinit var headerText: TextView

    @BindView(R.id.description)
    lateinit var descriptionText: TextView

    @BindView(R.id.positive_button)
    lateinit var positiveButton: Button

    @BindView(R.id.negative_button)
    lateinit var negativeButton: Button

    /**
     * Assigned only when onCreate finds a component; reading viewModel before that throws.
     */
    @Inject
    lateinit var viewModelFactory: SingleViewModelFactory

    // Injector built from the hosting activity's component, null when no component is available
    private val componentLazy = lazy {
        activityComponent<CategoryDashboardComponent>()
            ?.presenter
            ?.builder(DisableAutoConnectComponent.DisableAutoConnectBuilder::class.java)
            ?.createComponent(ActivityWrapperHolder(this))
            ?.get() as DisableAutoConnectComponent?
    }


    override fun getLayoutResId() = R.layout.fragment_bottom_sheet_dialog

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Evaluating the lazy here fixes the single instance that DisableAutoConnectObserver()
        // later returns.
        val disableAutoConnectObserver = componentLazy.value
        if (disableAutoConnectObserver != null) {
            disableAutoConnectObserver.inject(this)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A missing arguments bundle or key falls back to the VPN texts; any other value selects
        // the safe-browsing texts.
        val dialogScreenType = arguments?.getString("DIALOG_SCREEN_TYPE_KEY", "TYPE_DISABLE_VPN_AUTO_CONNECT")
        if (dialogScreenType == "TYPE_DISABLE_VPN_AUTO_CONNECT") {
            headerText.setText(R.string.disable_vpn_title)
            descriptionText.setText(R.string.disable_vpn_description)
        } else {
            headerText.setText(R.string.disable_safe_browsing_title)
            descriptionText.setText(R.string.disable_safe_browsing_description)
        }
        positiveButton.setText(R.string.yes_disable)
        negativeButton.setText(R.string.no_keep_it_enabled)
        closeIcon.setOnClickListener {
            dismiss()
        }
        negativeButton.setOnClickListener {
            dismiss()
        }
        positiveButton.setOnClickListener {
            viewModel.disableAutoConnect()
            // Dismisses whatever the outcome of the call.
            dismiss()
        }
    }

    override fun DisableAutoConnectObserver(): Any? = componentLazy.value

    override fun checkSelfPermission(permission: String): Int = requireContext().checkSelfPermission(permission)
}
