/*
 * Shows the plans offered during onboarding in a RecyclerView and returns the chosen plan to the
 * calling screen. onCreate builds a subcomponent around a SelectPlanHost that wraps this activity,
 * injects the presenter, binds the views, attaches the adapter, and chains the presenter's plan
 * features to its schedulers and callbacks. Each new item list replaces the adapter's contents
 * with the first plan selected. onFailure either finishes with the plan as the result or shows a
 * toast. The chain's handle is added to the presenter's errorReporter, which onDestroy clears.
 */
package com.att.mobilesecurity.ui.onboarding.selectplan

import android.content.Intent
import android.os.Bundle
import android.widget.Button
import android.widget.Toast
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.RecyclerView
import app.analytics8.SwitchAction
import app.di.components.ServiceLocator
import app.di.providers.AppComponent
import app.handlers.NavigationClickListener
import app.listener.PlanFeaturesProvider
import app.listener.PlanItemsBuilder
import app.listener.ResultListener
import app.listener.SelectPlanHost
import app.listener.SelectPlanItem
import app.obscured.ObscuredTouchActivity
import butterknife.BindView
import butterknife.ButterKnife
import com.att.mobilesecurity.R
import insight.SwitchedActionCallback
import javax.inject.Inject
import premium.provisioning.PlanType

class SelectPlanActivity : ObscuredTouchActivity(), ResultListener {

    @BindView(R.id.select_plan_recyclerview)
    lateinit var recyclerView: RecyclerView

    @BindView(R.id.continue_button)
    lateinit var continueButton: Button

    private val adapterLazy = lazy { SelectPlanAdapter() }

    @Inject
    lateinit var presenter: PlanFeaturesProvider

    /**
     * A non-null plan finishes the screen with result code 10 and the plan under
     * "SELECT_PLAN_RESULT_KEY"; a null plan keeps the screen open and shows a toast.
     */
    override fun onFailure(plan: PlanType?) {
        when(plan != null) {
            true -> {
                setResult(10, Intent().putExtra("SELECT_PLAN_RESULT_KEY", plan))
                finish()
            }
            false -> {
                Toast.makeText(applicationContext, R.string.onboarding_select_plan, Toast.LENGTH_SHORT).show()
            }
        }
    }

    override fun onItemsReceived(itemList: List<SelectPlanItem>) {
        adapterLazy.value.apply {
            items.clear()
            items.addAll(itemList)
            // The first row is selected on every new list; with an empty list there is no row to
            // highlight.
            selectedPosition = 0
            notifyDataSetChanged()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.select_plan)

        val component = ServiceLocator.get(AppComponent::class.java)
            .subcomponentBuilders()
            .getBuilder(SelectPlanComponent.SelectPlanComponentFactory::class.java)
            .module(SelectPlanHost(this))
            .build() as SelectPlanComponent

        // Injection must come before the presenter is used below, or the lateinit property throws.
        component.inject(this)

        // Views are bound before recyclerView is configured; configuring it earlier would hit an
        // uninitialized lateinit.
        ButterKnife.bind(this)

        with(recyclerView) {
            itemAnimator = DefaultItemAnimator()
            adapter = adapterLazy.value
        }

        // subscribe to the plan items; the subscription is released in onDestroy
        presenter.planFeatures
            .observe()
            .V(presenter.computationScheduler)
            .I(presenter.ioScheduler)
            .U(SwitchedActionCallback(15, PlanItemsBuilder(presenter)),
               SwitchAction(presenter, 25))
            .also { presenter.errorReporter.add(it); }

        continueButton.setOnClickListener(NavigationClickListener(this, 15))
    }

    override fun onResume() {
        super.onResume()
    }

    override fun onDestroy() {
        // The errorReporter is cleared before the superclass teardown.
        presenter.errorReporter.clear()

        super.onDestroy()
    }
}
