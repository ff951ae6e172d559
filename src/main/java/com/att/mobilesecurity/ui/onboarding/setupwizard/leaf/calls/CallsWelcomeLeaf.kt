/*
 * Shows the calls welcome screen and sends its two taps to the presenter: guide me goes to
 * onGoClick, set up later goes to onLaterClick.
 */
package com.att.mobilesecurity.ui.onboarding.setupwizard.leaf.calls

import android.content.Context
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import butterknife.BindView
import calls.AppContext
import calls.CallsWelcomeComponent
import calls.CallsWelcomePresenter
import calls.CallsWelcomeView
import com.att.mobilesecurity.R
import listeners.BuilderMap
import leaf.BaseLeaf

class CallsWelcomeLeaf : BaseLeaf<CallsWelcomePresenter>(), CallsWelcomeView {

    @BindView(R.id.guide_me_button) lateinit var guideMeButton: Button
    @BindView(R.id.setup_later_text) lateinit var setupLaterText: TextView


    override fun getLayoutId() = R.layout.setup_wizard_calls_welcome_screen

    /**
     * The presenter comes from a CallsWelcomeComponent with an AppContext module wrapping this
     * leaf; a null map or missing builder skips injection.
     */
    override fun injectBuilders(builders: BuilderMap?) {
        builders?.getBuilder(CallsWelcomeComponent.Builder::class.java)
            ?.module(AppContext(this))
            ?.let { it.build().inject(this) }
    }

    override fun onCreateView(context: Context, container: ViewGroup) {
        super.onCreateView(context, container)
        guideMeButton.setOnClickListener { presenter.onGoClick() }
        setupLaterText.setOnClickListener { presenter.onLaterClick() }
    }

}
