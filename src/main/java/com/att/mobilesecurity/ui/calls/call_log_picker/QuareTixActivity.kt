/*
 * Lets the user pick call log entries from a list and returns the choice to the calling activity.
 * The selection type is read from the intent, defaulting to REPORT, and passed with the activity
 * into a lazily built binding that injects the presenter. onCreate sets the layout and binds views
 * before attach, then restores presenter state and gives the list a sticky-header decoration and
 * an adapter built with an ItemSelectedHandler that wraps this activity. The presenter then drives
 * the screen through showPickerItems, showNumber, setSelectionMode and setResult, and it is told
 * of state saves, start, stop and activity results.
 */
package com.att.mobilesecurity.ui.calls.call_log_picker

import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.widget.Button
import android.widget.TextView

import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import base.BaseActivity

import butterknife.BindView
import butterknife.ButterKnife

import quaretix.CallLogItem
import calllog.picker.QuareTixAdapter
import calllog.picker.QuareTixArgs
import calllog.picker.QuareTixBinder
import calllog.picker.QuareTixView
import calllog.picker.HeaderPredicate
import calllog.picker.ItemSelectedHandler
import calllog.picker.NumberPickerView

import app.calls.contacts.CallsSelectionType

import com.att.mobilesecurity.R

import app.decor.StickyHeaderDecoration
import app.di.AppComponent
import app.di.ComponentLocator

import javax.inject.Inject

import app.calendar.ComponentHolder
import utils.getExtra
import app.util.setViewVisible

class QuareTixActivity : BaseActivity(), ComponentHolder, NumberPickerView {

    @BindView(R.id.title_textView)
    lateinit var titleTextView: TextView

    @BindView(R.id.calls_recyclerView)
    lateinit var contactRecyclerView: RecyclerView

    @BindView(R.id.main_toolbar)
    lateinit var toolbar: Toolbar

    @BindView(R.id.action_button)
    lateinit var actionButton: Button

    @Inject
    lateinit var presenter: QuareTixView

    private val component by lazy {
        ComponentLocator.find(
            AppComponent::class.java,
            QuareTixBinder.QuareTixBinderFactory::class.java
        )
            .createBinding(QuareTixArgs(this, getExtra(intent, "CALLS_SELECTION_TYPE_KEY", CallsSelectionType::class.java)?: CallsSelectionType.REPORT))
            .build()
    }

    override fun getComponent() = component

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_contact_picker)
        ButterKnife.bind(this)
        // attach must come before restoreState and the click listener below, since it fills the
        // lateinit presenter; savedInstanceState is null on a first launch.
        component.attach(this)
        presenter.restoreState(savedInstanceState)
        setSupportActionBar(toolbar)
        supportActionBar?.apply {
            setDisplayHomeAsUpEnabled(true)
            setDisplayShowTitleEnabled(false)
        }
        actionButton.setOnClickListener { presenter.onActionButtonClicked() }

        contactRecyclerView.layoutManager =
            LinearLayoutManager(contactRecyclerView.context)
        val headerPredicate = HeaderPredicate(contactRecyclerView)
        contactRecyclerView.addItemDecoration(
            StickyHeaderDecoration(
                contactRecyclerView,
                headerPredicate
            )
        )
        // The adapter is set after the sticky-header decoration, and both the decoration and its
        // HeaderPredicate are built on this same RecyclerView.
        contactRecyclerView.adapter = QuareTixAdapter(
            ItemSelectedHandler(
                this
            )
        )

    }

    public override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        presenter.saveState(outState)
    }

    public override fun onStart() {
        super.onStart()
        // Loading is hidden while the screen is started and shown again in onStop, so it stays
        // shown from onStop until the next onStart.
        presenter.hideLoading()
    }

    public override fun onStop() {
        presenter.showLoading()
        super.onStop()
    }

    override fun setSelectionMode(visible: Boolean, enabled: Boolean) {
        // enabled and visible are applied independently, so the button can be shown but disabled,
        // as with visible=true and enabled=false.
        actionButton.isEnabled = enabled
        actionButton.setViewVisible(visible)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The toolbar's up arrow, turned on in onCreate, acts like the back button; every other
        // item goes to the superclass.
        return if (item.itemId == android.R.id.home) {
            onBackPressed()
            true
        } else super.onOptionsItemSelected(item)
    }

    override fun showPickerItems(items: List<CallLogItem>) {
        // The safe cast makes this do nothing if the adapter is not a QuareTixAdapter; otherwise
        // all rows are replaced and the whole list is redrawn.
        val adapter = contactRecyclerView.adapter as? QuareTixAdapter
        adapter?.let {
            with(it.items) {
                clear()
                addAll(items)
            }
            it.notifyDataSetChanged()
        }
    }

    override fun showNumber(title: String) {
        titleTextView.text = title
    }

    public override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only the request and result codes reach the presenter; the returned Intent is not passed
        // on.
        presenter.setSelectionCount(requestCode, resultCode)
    }

    override fun setResult(data: Intent?) {
        // With null data no result is set, so the caller gets Android's default RESULT_CANCELED;
        // the activity finishes in both cases.
        data?.let { setResult(RESULT_OK, it) }
        finish()
    }
}
