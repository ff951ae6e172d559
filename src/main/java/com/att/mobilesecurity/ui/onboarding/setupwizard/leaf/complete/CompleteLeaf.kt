/*
 * Shows the setup wizard's completion screen, whose done button calls presenter.onDoneClick. The
 * presenter is injected from a CompleteComponent built with an ApiCalls module wrapping this leaf.
 * If there is no builder map, or it holds no such builder, no injection happens.
 */
package com.att.mobilesecurity.ui.onboarding.setupwizard.leaf.complete

import android.content.Context
import android.view.ViewGroup
import android.widget.Button
import butterknife.BindView
import com.att.mobilesecurity.R
import complete.ApiCalls
import complete.CompleteComponent
import complete.CompletePresenter
import complete.CompleteView
import listeners.BuilderMap
import leaf.BaseLeaf

class CompleteLeaf : BaseLeaf<CompletePresenter>(), CompleteView {

    @BindView(R.id.done_button) lateinit var doneButton: Button

    override fun getLayoutId() = R.layout.setup_wizard_complete_screen

    override fun injectBuilders(builders: BuilderMap?) {
        builders?.getBuilder(CompleteComponent.Builder::class.java)
            ?.module(ApiCalls(this))
            ?.let { it.build().inject(this) }
    }

    override fun onCreateView(context: Context, container: ViewGroup) {
        super.onCreateView(context, container)
        doneButton.setOnClickListener { presenter.onDoneClick() }
    }
}
