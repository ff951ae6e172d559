/*
 * Shows the device scan history as a vertical list. onCreate inflates the layout, binds views with
 * ButterKnife, injects the presenter from a lazily built subcomponent and installs the list
 * adapter. The presenter runs between onStart and onStop and pushes rows back through showItems,
 * which replaces the adapter's contents. get returns that same subcomponent, so code that asks
 * this activity for a value receives the injector.
 */
package com.att.mobilesecurity.ui.my_device.device_scan.scan_history

import android.os.Bundle
import android.view.MenuItem
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.di.AppComponent2
import app.obscured.ObscuredTouchActivity
import app.rx.dispatch.DeviceScanHistoryAdapter
import app.rx.dispatch.ScanHistoryLifecycle
import app.rx.dispatch.ScanHistoryUiItem
import app.rx.dispatch.ScanHistoryView
import app.rx.dispatch.ScanHistoryViewHolder
import app.util.ValueProvider
import butterknife.BindView
import butterknife.ButterKnife
import com.att.mobilesecurity.R
import common.ComponentLookup

class DeviceScanHistoryActivity() : ObscuredTouchActivity(), ValueProvider<Any?>, ScanHistoryView {
    /**
     * Built once on first access, so injection and get share the same subcomponent
     * instance.
     */
    private val component: Lazy<DeviceScanHistoryInjector?> =
        lazy {
            ComponentLookup.getSubcomponentBuilder(
                AppComponent2::class.java,
                DeviceScanHistoryInjector.DeviceScanHistorySubcomponentFactory::class.java
            )
                .withModule(ScanHistoryViewHolder(this))
                .build()
        }

    /**
     * Assigned only by component.value?.inject in onCreate. If the subcomponent is null, nothing
     * here assigns it, and onStart would throw when it touches this lateinit field.
     */
    lateinit var presenter: ScanHistoryLifecycle

    @BindView(R.id.scan_history_toolbar)
    lateinit var toolbar: Toolbar

    @BindView(R.id.toolbar_title)
    lateinit var toolbarTitle: TextView

    @BindView(R.id.scan_history_recycler)
    lateinit var scanHistoryRecyclerView: RecyclerView

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_scan_history)
        // Binding must follow setContentView so the ids resolve against the inflated layout, and
        // it must precede the toolbar and title use below.
        ButterKnife.bind(this)
        component.value?.inject(this)
        setSupportActionBar(toolbar)
        val actionBar = supportActionBar
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true)
            actionBar.setDisplayShowTitleEnabled(false)
        }
        // Reads the title text already in the layout and wraps it in the heading
        // content-description string, which accessibility services announce.
        toolbarTitle.setContentDescription(
            getString(
                R.string.content_description_title_heading, toolbarTitle.getText()
            )
        )
        scanHistoryRecyclerView.getContext()
        scanHistoryRecyclerView.setLayoutManager(LinearLayoutManager(this))
        // showItems later finds this adapter by its type.
        scanHistoryRecyclerView.setAdapter(DeviceScanHistoryAdapter())
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        val itemId = item.getItemId()
        // The toolbar's up arrow arrives as android.R.id.home and is handled as a back press.
        // Every other item falls through to the superclass.
        if (itemId == android.R.id.home) {
            onBackPressed()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    public override fun onStart() {
        super.onStart()
        presenter.start()
    }

    public override fun onStop() {
        // The presenter is stopped before super.onStop, the reverse of onStart, where it starts
        // after super.onStart.
        presenter.stop()
        super.onStop()
    }

    override fun get(): Any? {
        return component.value
    }

    override fun showItems(items: List<ScanHistoryUiItem>) {
        // If the adapter is missing or is not a DeviceScanHistoryAdapter, the call returns with no
        // change. Otherwise the list is cleared and refilled, so an empty items list empties the
        // screen, and notifyDataSetChanged redraws every row.
        val adapter = (scanHistoryRecyclerView.getAdapter() as? DeviceScanHistoryAdapter?) ?: return
        val adapterItems = adapter.items
        adapterItems.clear()
        adapterItems.addAll(items)
        adapter.notifyDataSetChanged()
    }
}
