/*
 * Shows a network trust prompt whose title, subtitle and button labels all come from the
 * fragment's arguments. It builds its component from the host activity's value supplier, which
 * must be a DialogStateProvider, passing a DialogBinding made of this fragment and the dialog
 * type. The injected WifiDialogCallbacks is told onDisconnectTileClicked on every start and
 * onDisconnectConfirmed on every stop. The two buttons get click listeners that are handed this
 * fragment.
 */
package com.att.mobilesecurity.ui.network.wifi_security.network_trust_dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.Button
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import app.clicks.ActionClickListener
import com.peltara.shaded.slf4j.LoggerFactory as LoggerProvider
import app.settings5.MultiActionClickListener
import app.util.ValueProvider
import app.util.findActivity
import app.wifidialog.DialogBinding
import app.wifidialog.DialogDismissal
import app.wifidialog.DialogStateProvider
import app.wifidialog.WifiDialogCallbacks
import app.wifidialog.WifiDialogType
import butterknife.BindView
import butterknife.ButterKnife
import com.att.mobilesecurity.R
import com.peltara.shaded.slf4j.Logger
import java.util.Objects

class ObdaRoDialog : DialogFragment(), DialogDismissal {

    @BindView(R.id.network_threat_title)
    lateinit var titleText: TextView

    @BindView(R.id.dialog_network_subtitle)
    lateinit var subTitleTextView: TextView

    @BindView(R.id.dialog_network_negative_button)
    lateinit var negativeButton: Button

    @BindView(R.id.dialog_network_positive_button)
    lateinit var positiveButton: Button

    private val logger: Logger = LoggerProvider.getLogger(ObdaRoDialog::class.java)
    /**
     * This yields null when there is no context, no activity is found, the activity is not a
     * ValueProvider, its supplier is not a DialogStateProvider, or there is no state or builder.
     * In any of those cases inject is skipped and `presenter` stays unassigned.
     */
    private val presenterLazy = lazy {
        context?.let { context ->
            with(
                context.findActivity()
                    ?.let { (it as? ValueProvider)?.getValueSupplier() as? DialogStateProvider }?.state
                    ?.getBuilder(
                        ObdaRoDialogComponent.ObdaRoDialogComponentFactory::class.java
                    )
            ) {
                // A missing argument or one that is not a WifiDialogType falls back to
                // DISCONNECT_WIFI_DIALOG.
                this?.createComponent(
                    DialogBinding(
                        this@ObdaRoDialog,
                        arguments?.getSerializable("BUNDLE_ALERT_TYPE_KEY") as? WifiDialogType
                        ?: WifiDialogType.DISCONNECT_WIFI_DIALOG
                    )
                )?.get()
            }
        }
    }

    lateinit var presenter: WifiDialogCallbacks

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Injection runs in onCreate so that `presenter` is set before onStart uses it.
        presenterLazy.value?.inject(this)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.dialog_network_trust, container, true)
            .also { rootView ->
                ButterKnife.bind(this, rootView)
            }
    }

    override fun onStart() {
        super.onStart()
        // Objects.toString logs "null" when the fragment has no context or no activity is found.
        logger.debug(Objects.toString(context?.findActivity()))
        // Resized in onStart, after super.onStart, so the dialog's window exists; this makes the
        // dialog span the full width and fit its content in height.
        dialog?.window?.setLayout(WindowManager.LayoutParams.MATCH_PARENT,
            WindowManager.LayoutParams.WRAP_CONTENT)
        // This runs on every start, including when the dialog becomes visible again after being
        // hidden, not only on first display.
        presenter.onDisconnectTileClicked()
    }

    override fun onStop() {
        logger.debug(Objects.toString(context?.findActivity()))
        // The presenter is notified before super.onStop, and this happens on every stop, whether
        // or not a button was pressed.
        presenter.onDisconnectConfirmed()
        super.onStop()
    }


    override fun dismiss() {
        i(true, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Absent arguments give null strings, which leave the views empty.
        titleText.text = arguments?.getString("BUNDLE_ALERT_TITLE_KEY")
        subTitleTextView.text = arguments?.getString("BUNDLE_ALERT_SUBTITLE_KEY")
        negativeButton.text = arguments?.getString("BUNDLE_ALERT_NEGATIVE_TEXT_KEY")
        positiveButton.text = arguments?.getString("BUNDLE_ALERT_POSITIVE_TEXT_KEY")
        // The positive and negative buttons use different listener types, each given this fragment
        // and its own numeric id.
        positiveButton.setOnClickListener(MultiActionClickListener(this, 5))
        negativeButton.setOnClickListener(ActionClickListener(this, 12))
    }
}
