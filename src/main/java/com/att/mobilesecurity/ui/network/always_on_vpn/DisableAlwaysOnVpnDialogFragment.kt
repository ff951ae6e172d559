/*
 * Shows a bottom sheet whose layout holds a settings button and a close icon, and hands itself to
 * a listener built from the parent component. The listener is created lazily through the parent
 * CategoryDashboardComponent's presenter and also serves as rootComponent, so whichever comes
 * first, onCreate or a rootComponent read, builds it. After the view exists, both controls get
 * click handlers and the sheet is forced into its expanded state.
 */
package com.att.mobilesecurity.ui.network.always_on_vpn

import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.ImageView
import androidx.fragment.app.activityViewModels
import app.clicks.ClickDispatcher
import app.factory2.CategoryDashboardComponent
import app.handlers.NavigationClickListener
import app.main.BaseBottomSheetFragment
import app.safebrowsing.ActivityWrapperHolder
import app.safebrowsing.DisableAlwaysOnVpnListener
import app.safebrowsing.WifiSecurityViewModel
import app.viewmodel.SingleViewModelFactory
import butterknife.BindView
import com.att.mobilesecurity.R
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import javax.inject.Inject
import lookup.ComponentLookup
import permission.model.PermissionManager

class DisableAlwaysOnVpnDialogFragment : BaseBottomSheetFragment(), PermissionManager.PermissionHost {

    @BindView(R.id.openSettingsButton)
    lateinit var openSettingsButton: Button

    @BindView(R.id.closeBottomSheetDialog)
    lateinit var closeBottomSheetDialog: ImageView

    @Inject
    lateinit var viewModelFactory: SingleViewModelFactory

    private val viewModel: WifiSecurityViewModel by activityViewModels { viewModelFactory }

    override fun getLayoutResId(): Int {
        return R.layout.fragment_disable_always_on_vpn
    }

    /**
     * Delegates to the attached Context; requireContext throws if the fragment is not attached.
     */
    override fun checkSelfPermission(permission: String): Int {
        return requireContext().checkSelfPermission(permission)
    }

    /**
     * Each safe call stops at the first missing piece and leaves the listener null. A parent
     * component of a type other than CategoryDashboardComponent would make the cast throw instead.
     */
    private val listener: DisableAlwaysOnVpnListener? by lazy {
        (ComponentLookup.findParentComponent(this) as CategoryDashboardComponent?)?.presenter()
            ?.getBuilder(DisableAlwaysOnVpnListener.DisableAlwaysOnVpnBuilder::class.java)
            ?.createComponent(ActivityWrapperHolder(this))?.get()
    }

    override val rootComponent: Any?
        get() = listener

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A null listener skips this call without any error.
        listener?.disableAlwaysOnVpn(this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        openSettingsButton.setOnClickListener(ClickDispatcher(this, 12))
        closeBottomSheetDialog.setOnClickListener(NavigationClickListener(this, 12))

        // Show the bottom sheet fully expanded
        with(dialog as BottomSheetDialog) {
            behavior.state = BottomSheetBehavior.STATE_EXPANDED
        }
    }
}
