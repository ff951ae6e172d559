/*
 * Shows a list of breach reports whose kind, ALL or MINE, comes from an intent extra that also
 * picks the toolbar title. The lazily built component is injected in onCreate and supplies the
 * presenter. Views are bound and the adapter is attached before the presenter's first loadBreaches
 * call. The presenter then reports back through setLoading and showBreaches. onStart and onDestroy
 * pass the screen's lifecycle on to the presenter.
 */
package com.att.mobilesecurity.ui.my_identity.eltabex.history

import android.os.Bundle
import android.widget.ProgressBar
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.o_2
import app.talbetor.BreachClickLambda
import talbetor.TalbeTorComponent
import app.talbetor.TalbeTorParams
import app.talbetor.TalbeTorPresenter
import app.talbetor.TalbeTorType
import app.talbetor.TalbeTorView
import breachlist.EltaBexAdapter
import app.eltabex.BreachReport
import butterknife.BindView
import butterknife.ButterKnife
import com.att.mobilesecurity.R
import com.att.mobilesecurity.ui.dashboard.feature.AttOneAppBaseFeatureCategoryActivity
import app.di.AppComponent
import injection.getComponentFactory
import viewutils.setVisibleOrGone

class EltaBexHistoryActivity : AttOneAppBaseFeatureCategoryActivity(), TalbeTorView {

    @BindView(R.id.breach_reports_recycler_view)
    lateinit var eltaBexRecyclerView: RecyclerView

    @BindView(R.id.breach_reports_empty_text)
    lateinit var eltaBexEmptyTextView: TextView

    @BindView(R.id.progress_bar)
    lateinit var progressBar: ProgressBar

    lateinit var adapter: EltaBexAdapter
    lateinit var presenter: TalbeTorPresenter

    /**
     * Lazy, so the intent is read on first use and not at construction. If the factory's build
     * result is not a TalbeTorComponent, this stays null.
     */
    private val component: TalbeTorComponent? by lazy {
        val factory = getComponentFactory(
            AppComponent::class.java,
            TalbeTorComponent.TalbeTorScreenFactory::class.java
        )
        val intent = this.intent
        // A missing extra, or one that is not a TalbeTorType, falls back to ALL.
        // getToolbarTitleText repeats this lookup, so the title always matches the list type the
        // component was built for.
        val selectedType = intent.getSerializableExtra("INTENT_EXTRA_BREACH_REPORTS_HISTORY_TYPE")
            as? TalbeTorType ?: TalbeTorType.ALL
        factory.createComponent(TalbeTorParams(this, selectedType)).build() as TalbeTorComponent?
    }

    override fun getComponent(): Any? {
        return component
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_breach_reports_history
    }

    override fun getToolbarTitleText(): String {
        val intent = this.intent
        val selectedType = intent.getSerializableExtra("INTENT_EXTRA_BREACH_REPORTS_HISTORY_TYPE")
            as? TalbeTorType ?: TalbeTorType.ALL
        // The when has no else branch and covers ALL and MINE, so adding another type makes this
        // fail to compile until it gets a title.
        return when (selectedType) {
            TalbeTorType.ALL -> getString(R.string.my_identity_breach_reports_history_all_title)
            TalbeTorType.MINE -> getString(R.string.my_identity_breach_reports_history_mine_title)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        component?.inject(this)
        ButterKnife.bind(this)
        eltaBexRecyclerView.layoutManager = LinearLayoutManager(this)
        adapter = EltaBexAdapter(2, BreachClickLambda(this))
        eltaBexRecyclerView.adapter = adapter
        eltaBexRecyclerView.addItemDecoration(
            o_2(
        this
        )
        )
        // This runs only after the adapter is assigned, so the showBreaches callback always finds
        // adapter initialised.
        presenter.loadBreaches()
    }

    override fun onDestroy() {
        // The presenter is told first, while the activity is still fully alive, and only then is
        // super.onDestroy called.
        presenter.onDestroy()
        super.onDestroy()
    }

    override fun onStart() {
        super.onStart()
        presenter.onViewShown()
    }

    override fun setLoading(isLoading: Boolean) {
        progressBar.setVisibleOrGone(isLoading)
    }

    override fun showBreaches(breaches: List<BreachReport>) {
        // The empty message shows only for an empty list. The items are still passed on, so an
        // empty result also clears rows shown earlier.
        eltaBexEmptyTextView.setVisibleOrGone(breaches.isEmpty())
        adapter.setItems(breaches)
    }
}
