/*
 * Shows a paged list of call reports for one phone number. A DI component is built from the app
 * component and the HiyaPhoneNumber in the launching intent, and it injects the presenter in
 * onCreate. The presenter then loads data and pushes it back through showCallLogs. Scrolling to
 * the bottom asks the presenter for more. The presenter is started in onStart, and in onDestroy it
 * is stopped before the scroll listener is removed.
 */
package com.att.mobilesecurity.ui.calls.call_log_details.call_reports.report_log

import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import butterknife.BindView
import butterknife.ButterKnife
import calllog3.HiyaReportItemUiState
import com.att.mobilesecurity.R
import com.att.mobilesecurity.ui.calls.call_log_details.call_reports.LorraVanAdapter
import com.att.mobilesecurity.ui.dashboard.feature.AttOneAppBaseFeatureCategoryActivity
import com.peltara.plugin.att.hiya.calls.internal.data.HiyaPhoneNumber
import app.decor.ListDividerDecoration
import app.di.AppComponent
import di.obtainFeatureComponent
import javax.inject.Inject
import reportlog.ReportLogComponent
import reportlog.ReportLogModule
import reportlog.ReportLogPresenter
import reportlog.ReportLogView
import util.getParcelableExtra

class ReportLogActivity :
    AttOneAppBaseFeatureCategoryActivity(),
    ReportLogView {
    override fun getLayoutResId(): Int = R.layout.activity_report_log

    override fun getFeatureTitle(): String = getString(R.string.report_log_title)

    override fun getFeatureComponent(): Any = component

    /**
     * Built lazily, on the first access from onCreate or getFeatureComponent. If the intent has no
     * PHONE_NUMBER_BUNDLE_KEY extra, the module gets an empty HiyaPhoneNumber instead of null.
     */
    private val component: ReportLogComponent by lazy {
        val appComp =
            obtainFeatureComponent(
                AppComponent::class.java,
                ReportLogComponent.Builder::class.java
            )
        val number = getParcelableExtra(intent, "PHONE_NUMBER_BUNDLE_KEY", HiyaPhoneNumber::class.java)
        return@lazy appComp
            .module(ReportLogModule(this, number ?: HiyaPhoneNumber()))
            .build()
    }

    @Inject
    lateinit var presenter: ReportLogPresenter

    @BindView(R.id.report_log_list)
    lateinit var reportLogRecyclerView: RecyclerView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Injection has to happen before presenter.load below, because presenter is lateinit and
        // would throw if read uninjected.
        component.inject(this)
        // Binding has to come before reportLogRecyclerView is touched, since it is the lateinit
        // field that ButterKnife fills.
        ButterKnife.bind(this)
        reportLogRecyclerView.apply {
            layoutManager = LinearLayoutManager(this@apply.context)
            adapter = LorraVanAdapter()
            setHasFixedSize(true)
            // The divider decoration is added only when the drawable resolves; otherwise the list
            // is drawn without dividers.
            ContextCompat.getDrawable(this@apply.context, R.drawable.bg_divider)?.let { divider ->
                addItemDecoration(ListDividerDecoration(divider))
            }
            addOnScrollListener(scrollListener)
        }
        presenter.load()
    }

    // Requests the next page once the list is scrolled down to its end
    private val scrollListener =
        object : RecyclerView.OnScrollListener() {
            override fun onScrolled(
                recyclerView: RecyclerView,
                dx: Int,
                dy: Int
            ) {
                // A positive direction asks whether the list can still scroll down. The dy > 0
                // check means only a downward move at the end triggers loadMore, so upward scrolls
                // and layout passes with dy = 0 are ignored.
                if (!reportLogRecyclerView.canScrollVertically(View.FOCUS_DOWN) && dy > 0) {
                    presenter.loadMore()
                }
            }
        }

    override fun onDestroy() {
        presenter.stop()
        reportLogRecyclerView.removeOnScrollListener(scrollListener)
        super.onDestroy()
    }

    override fun onStart() {
        super.onStart()
        presenter.start()
    }

    /**
     * A null list is submitted as an empty list, which clears the display. If the adapter is not a
     * LorraVanAdapter, the cast yields null and nothing happens.
     */
    override fun showCallLogs(items: List<HiyaReportItemUiState>?) {
        (reportLogRecyclerView.adapter as? LorraVanAdapter)?.submitList(
            items ?: emptyList()
        )
    }
}
