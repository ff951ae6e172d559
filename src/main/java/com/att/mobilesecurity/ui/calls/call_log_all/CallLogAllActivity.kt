/*
 * Screen that shows the full call log for one filter type, read from the launching intent and
 * falling back to ALL, inside a swipe-to-refresh container with a progress screen. onCreate builds
 * the dependency component lazily, injects the presenter and binds the views. It then moves the
 * refresh spinner below the action bar and wires the refresh and scroll-up callbacks before
 * subscribing the presenter. The presenter drives the screen back through showContent, showLoading
 * and setRefreshing. The subscription lasts from onCreate to onDestroy, while dismiss runs on
 * every onStart.
 */
package com.att.mobilesecurity.ui.calls.call_log_all

import android.app.Activity
import android.os.Bundle
import android.util.TypedValue
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.core.e7_2
import butterknife.BindView
import butterknife.ButterKnife
import calllog.CallAllComponent
import calllog.CallAllModule
import calllog.CallLogIntents
import calllog.CallLogRefreshListener
import calllog.CallLogView
import app.calls3.CallFilterType
import com.att.mobilesecurity.R
import com.att.mobilesecurity.ui.calls.call_log_all.list.CallAllListLayout
import com.att.mobilesecurity.ui.dashboard.feature.AttOneAppBaseFeatureCategoryActivity
import com.att.mobilesecurity.ui.progress_screen.ProgressScreen
import app.di.AppComponent
import injection.StringUtils2
import javax.inject.Inject
import util.getExtra
import util.setVisibility

class CallLogAllActivity : AttOneAppBaseFeatureCategoryActivity(), CallLogView {

    @BindView(R.id.call_all_list)
    lateinit var callAllListLayout: CallAllListLayout

    @BindView(R.id.swipe_refresh_layout)
    lateinit var swipeRefreshLayout: SwipeRefreshLayout

    @BindView(R.id.progress_screen)
    lateinit var progressScreen: ProgressScreen

    @Inject
    lateinit var presenter: CallLogIntents

    /**
     * Differs from showLoading only in the second argument passed to each view's setVisibility.
     */
    override fun showContent() {
        progressScreen.setVisibility(false, 3)
        swipeRefreshLayout.setVisibility(false, 2)
    }

    override fun showLoading() {
        progressScreen.setVisibility(false, 2)
        swipeRefreshLayout.setVisibility(false, 3)
    }

    override fun setRefreshing(refreshing: Boolean) {
        swipeRefreshLayout.isRefreshing = refreshing
    }

    /**
     * Built on first access, which is in onCreate, so the intent is already there for
     * callFilterType; the result is nullable, and when it is null the injection below is skipped.
     */
    private val component: CallAllComponent? by lazy {
        StringUtils2.getComponentBuilder(AppComponent::class.java, CallAllComponent.Builder::class.java)
            .module(CallAllModule(this, callFilterType()))
            .build()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Injection has to come before the presenter is used below, and ButterKnife has to fill
        // the view fields before the rest of onCreate touches them.
        component?.inject(this)
        ButterKnife.bind(this)

        val typedValue = TypedValue()
        // resolveAttribute returns false when the theme has no actionBarSize, which leaves the
        // height null and the spinner offsets unchanged.
        val actionBarHeight = if (theme.resolveAttribute(android.R.attr.actionBarSize, typedValue, true)) {
            TypedValue.complexToDimensionPixelSize(typedValue.data, resources.displayMetrics)
        } else null

        if (actionBarHeight != null) {
            // Shifts both spinner offsets down by the bar height; for example, a 168px bar moves a
            // start offset of -40 to 128 and an end offset of 64 to 232.
            swipeRefreshLayout.setProgressViewOffset(
                false,
                actionBarHeight + swipeRefreshLayout.progressViewStartOffset,
                actionBarHeight + swipeRefreshLayout.progressViewEndOffset
            )
        }
        swipeRefreshLayout.setOnRefreshListener(CallLogRefreshListener(this))
        swipeRefreshLayout.setOnChildScrollUpCallback(e7_2(this, 2))

        // Paired with unsubscribe in onDestroy.
        presenter.subscribe()
        callAllListLayout.setProgressView(this)
        callAllListLayout.setHasFixedSize(true)
    }

    override fun onDestroy() {
        presenter.unsubscribe()
        super.onDestroy()
    }

    override fun onStart() {
        super.onStart()

        // Runs each time the screen becomes visible again, not only on first launch.
        presenter.dismiss()
    }

    override fun getComponent(): Any? = component

    override fun getLayoutId(): Int = R.layout.activity_call_all_details

    override fun getToolbarTitleText(): String = getString(R.string.calls_call_log_all_screen_title)

    companion object {
        const val DEFAULT_FLAG = 0
    }
}

/**
 * Returns the CallFilterType extra stored under CALLS_ALL_TYPE_KEY, or ALL when the intent carries
 * none.
 */
private fun Activity.callFilterType(): CallFilterType =
    intent.getExtra("CALLS_ALL_TYPE_KEY", CallFilterType::class.java)
        ?: CallFilterType.ALL
