/*
 * Dashboard header view, inflated from XML, that shows a greeting supplied by its presenter.
 * Construction injects dependencies and inflates the layout. The presenter is started when the
 * view attaches to a window and stopped on detach. setGreeting writes the text and an accessible
 * heading description into a lazily found TextView.
 */
package com.att.mobilesecurity.ui.dashboard.navigation_bar

import app.animation.AppUtils
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.att.mobilesecurity.R
import com.peltara.shaded.slf4j.Logger
import app.dashboard4.DashboardInjector
import app.dashboard4.DashboardViewFinder
import app.dashboard4.GreetingView
import app.dashboard4.NavigationBarPresenter
import app.dashboard4.NavigationBarPresenterProvider

class DashboardNavigationBar : LinearLayout, GreetingView {

    /**
     * This is lateinit and never assigned in this class. It must be set before onAttachedToWindow,
     * or start() throws UninitializedPropertyAccessException.
     */
    lateinit var presenter: NavigationBarPresenter

    private val greetingTextViewLazy = lazy(DashboardViewFinder(this, 0))

    private val logger: Logger = AppUtils.getLogger(DashboardNavigationBar::class.java, "getLogger(...)")

    private val componentLazy = lazy(NavigationBarPresenterProvider(this))

    private val component: DashboardInjector
        get() = componentLazy.value as DashboardInjector

    private val greetingTextView: TextView?
        get() = greetingTextViewLazy.value as TextView?

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        component.inject(this)
        orientation = VERTICAL
        View.inflate(context, R.layout.layout_dashboard_navigation_bar, this)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        presenter.start()
    }

    override fun onDetachedFromWindow() {
        presenter.stop()
        super.onDetachedFromWindow()
    }

    override fun setGreeting(greeting: String) {
        // If the lookup yields no TextView, the greeting is silently dropped.
        greetingTextView?.apply {
            text = greeting
            contentDescription = context.getString(R.string.content_description_title_heading, greeting)
        }
    }
}
