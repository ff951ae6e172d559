/*
 * Shows a help screen whose button forwards taps to a network-state view model. The hosting
 * activity lazily supplies a dependency component, which onCreate uses to inject the view model
 * factory. That factory is read only when viewModel is first used, in the click handler. The click
 * listener set in onViewCreated reads binding, which only inflateBinding assigns, so inflation
 * must have happened first.
 */
package com.att.mobilesecurity.ui.help

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.fragment.app.viewModels
import app.main.BaseFragment
import com.att.mobilesecurity.R
import app.settings3.LabeledSetting
import app.help.ComponentProvider
import app.connectivity2.NetworkStateViewModel
import app.dashboard.binding.ButtonContainerBinding
import javax.inject.Inject
import app.help.NeedHelpView
import app.ui4.HasRootView
import app.viewmodel.SingleViewModelFactory
import app.resources.AppUtils
import app.util.findActivity
import app.util.ValueProvider

class NeedHelpFragment : BaseFragment() {

    @Inject
    internal lateinit var viewModelFactory: SingleViewModelFactory

    /**
     * Created on first access through the injected factory, so reading it before the injection in
     * onCreate would hit an uninitialized lateinit.
     */
    private val viewModel: NetworkStateViewModel by viewModels { viewModelFactory }

    /**
     * Resolved on first use from the hosting activity. It is null when there is no context, the
     * activity gives no component, or its component is not a ComponentProvider.
     */
    private val fragmentComponent: NeedHelpView? by lazy {
        val componentProvider = context?.findActivity() as? ValueProvider<*>
        val parent = componentProvider?.get() as? ComponentProvider
        parent?.getComponent()?.createNeedHelpComponent(
            this,
        )
    }

    /**
     * Exposes the lazily built component, which may be null.
     */
    override fun get(): Any? = fragmentComponent

    lateinit var binding: ButtonContainerBinding

    // Inflates the layout and binds it, failing when a required child view is missing
    override fun inflateBinding(inflater: LayoutInflater, group: ViewGroup?): HasRootView {
        val view = inflater.inflate(R.layout.layout_need_help, group, false)
        // id tracks the view being checked so the exception names the first one missing: call_now
        // when the button is absent, otherwise the help text view.
        var id = R.id.call_now
        val callNow = AppUtils.findViewByIdRecursive<View>(R.id.call_now, view) as AppCompatButton?
        if (callNow != null) {
            id = R.id.identity_theft_insurance_need_help_text
            if (AppUtils.findViewByIdRecursive<View>(R.id.identity_theft_insurance_need_help_text, view) as TextView? != null) {
                // Both views were found, so the binding is kept for onViewCreated as well as
                // returned.
                return ButtonContainerBinding(view as LinearLayoutCompat, callNow).also { binding = it }
            }
        }
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    private lateinit var entityTypeListener: LabeledSetting

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Throws ClassCastException if the hosting activity does not implement
        // LabeledSetting.
        entityTypeListener = activity as LabeledSetting
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Skipped when no component is found, which leaves viewModelFactory unset.
        fragmentComponent?.inject(this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        entityTypeListener.getLabel()

        // Each tap goes straight to the view model; the fragment does no call handling itself.
        binding.button.setOnClickListener {
            viewModel.onCallNowClicked()
        }
    }

}
