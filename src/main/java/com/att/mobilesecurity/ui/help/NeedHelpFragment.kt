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
import com.att.mobilesecurity.ui.categorydashboard.insuranceandrestoration.BreachedEntityTypeListener
import app.help.ComponentProvider
import app.connectivity2.NetworkStateViewModel
import databinding.LayoutNeedHelpBinding
import javax.inject.Inject
import needhelp.NeedHelpComponent
import needhelp.NeedHelpComponentParent
import app.ui4.a
import app.viewmodel.SingleViewModelFactory
import views.ViewFinder
import app.util.findActivity

class NeedHelpFragment : BaseFragment() {

    @Inject
    internal lateinit var viewModelFactory: SingleViewModelFactory

    private val viewModel: NetworkStateViewModel by viewModels { viewModelFactory }

    /**
     * Resolved on first use from the hosting activity. It is null when there is no context, the
     * activity is not a ComponentProvider, or its component is not a NeedHelpComponentParent.
     */
    private val fragmentComponent: NeedHelpComponent? by lazy {
        val componentProvider = context?.findActivity() as? ComponentProvider
        val parent = componentProvider?.getComponent() as? NeedHelpComponentParent
        parent?.needHelpComponentFactory()?.createNeedHelpComponent(
            this,
        )
    }

    override fun getComponent(): Any? = fragmentComponent

    lateinit var binding: LayoutNeedHelpBinding

    // Inflates the layout and binds it, failing when a required child view is missing
    override fun createBinding(inflater: LayoutInflater, group: ViewGroup?): a {
        val view = inflater.inflate(R.layout.layout_need_help, group, false)
        // Tracks the view being checked, so the exception names the first required view that is
        // missing.
        var id = R.id.call_now
        val callNow = ViewFinder.findChildViewById(R.id.call_now, view) as AppCompatButton?
        if (callNow != null) {
            id = R.id.identity_theft_insurance_need_help_text
            if (ViewFinder.findChildViewById(R.id.identity_theft_insurance_need_help_text, view) as TextView? != null) {
                return LayoutNeedHelpBinding(view as LinearLayoutCompat, callNow).also { binding = it }
            }
        }
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    private lateinit var entityTypeListener: BreachedEntityTypeListener

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Throws ClassCastException if the hosting activity does not implement
        // BreachedEntityTypeListener.
        entityTypeListener = activity as BreachedEntityTypeListener
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // With a null component nothing is injected, and the first read of viewModel throws
        // because viewModelFactory is still uninitialized.
        fragmentComponent?.inject(this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        entityTypeListener.getLabel()

        binding.button.setOnClickListener {
            viewModel.onCallNowClicked()
        }
    }

}
