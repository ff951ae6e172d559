/*
 * Shows a bottom-sheet success drawer. Its title, message and button text come from a PendingType
 * passed in the fragment arguments. A SuccessDrawerComponent is built lazily through
 * ComponentLookup, first touched in onCreate, and returned by provide(). Clicks on the button and
 * on the close icon are forwarded to ActionClickListener and ClickDispatcher, both with code 0.
 */
package com.att.mobilesecurity.evsaza.account.successdrawer

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatButton
import app.clicks.ActionClickListener
import app.clicks.ClickDispatcher
import app.di.ComponentLookup
import app.di.providers.AppComponent
import app.dns2.DnsCodec
import app.main.BaseBottomSheetFragment
import butterknife.BindView
import com.att.mobilesecurity.R
import com.att.mobilesecurity.ui.pending_banner.PendingType

class ProvisioningSuccessDialogFragment: BaseBottomSheetFragment() {

    companion object {
        val NO_REQUEST_CODE = 0
    }

    val presenter = lazy {
        (ComponentLookup.find(AppComponent::class.java, SuccessDrawerComponent.Builder::class.java) as SuccessDrawerComponent.Builder)
            .dnsCodec(DnsCodec(0)).build()
    }

    /**
     * These views are lateinit, so reading any of them before it is bound from the layout throws.
     */
    @BindView(R.id.title) lateinit var title: TextView
    @BindView(R.id.message) lateinit var message: TextView
    @BindView(R.id.upgrade_btn) lateinit var button: AppCompatButton
    @BindView(R.id.img_close) lateinit var closeIcon: ImageView
    @BindView(R.id.success_img) lateinit var checkmarkIcon: ImageView

    override val layoutResId: Int
        get() = R.layout.fragment_provisioning_success_dialog

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        presenter.value.dismiss()

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The cast is to a non-null type. If the arguments are absent or hold nothing under this
        // key, the cast throws, so callers must always supply a PendingType.
        val pendingStateType = arguments?.getSerializable("PENDING_TYPE_KEY") as PendingType
        // Each text is replaced only when the PendingType supplies a string resource; otherwise
        // the layout's own text stays.
        pendingStateType.infoDialogTitle?.let { title.text = getString(it) }
        pendingStateType.infoDialogMessage?.let { message.text = getString(it) }
        pendingStateType.infoDialogButton?.let { button.text = getString(it) }

        button.setOnClickListener(ActionClickListener(this, 0))
        closeIcon.setOnClickListener(ClickDispatcher(this, 0))
    }

    override fun provide(): SuccessDrawerComponent = presenter.value
}
