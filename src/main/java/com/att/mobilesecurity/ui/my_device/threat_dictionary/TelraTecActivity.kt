/*
 * Shows the threat dictionary as a three-column grid and passes screen events to an injected
 * ScanListener presenter. onCreate injects the presenter through a lazily built screen component,
 * sets up the grid and its adapter, then tells the presenter which TelraTecSource opened the
 * screen. displayContent replaces the adapter items wholesale. onStart calls onScanCompleted each
 * time the screen starts, and the onStarted and onStopped overrides switch the toolbar text and
 * the scan prompt views between two states.
 */
package com.att.mobilesecurity.ui.my_device.threat_dictionary

import android.os.Bundle
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import butterknife.BindView
import com.att.mobilesecurity.R
import com.att.mobilesecurity.ui.dashboard.feature.AttOneAppBaseFeatureCategoryActivity
import components.ComponentFinder
import app.di.providers.AppComponent
import threat.ui.LineDividerDecoration
import threat.ui.TelraTecAdapter
import threat.ui.TelraTecContent
import app.telratec.ScanListener
import app.telratec.ScanReportListener
import app.telratec.TelraTecItemClickHandler
import telratec.TelraTecModule
import app.telratec.TelraTecSource
import app.util.setViewVisible

open class TelraTecActivity : AttOneAppBaseFeatureCategoryActivity(), ScanReportListener {
    @BindView(R.id.threat_device_scan_title)
    lateinit var threatDeviceScanTitle: TextView
    @BindView(R.id.scan_your_apps_text_view)
    lateinit var scanYourAppsTextView: TextView
    @BindView(R.id.threat_dictionary_recycler_view)
    lateinit var recyclerView: RecyclerView
    @BindView(R.id.how_does_it_work_text_view)
    lateinit var howDoesItWorkTextView: TextView

    lateinit var adapter: TelraTecAdapter
    /**
     * Set by the inject call in onCreate; any use before that throws
     * UninitializedPropertyAccessException.
     */
    lateinit var presenter: ScanListener

    override fun onStart() {
        super.onStart()
        val showDialog = intent.getBooleanExtra("INTENT_EXTRA_SETTINGS_SCREEN", false)
        // Runs on every start, including returns to this screen, so the presenter is notified
        // again each time.
        presenter.onScanCompleted()

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must come before the presenter calls below; it also builds telraTecComponent on first
        // access through the lazy delegate.
        telraTecComponent.inject(this)
        recyclerView.layoutManager = GridLayoutManager(this, 3)
        adapter = TelraTecAdapter(TelraTecItemClickHandler(this))
        recyclerView.adapter = adapter
        recyclerView.g(LineDividerDecoration(this))

        // A missing extra, or one that is not a TelraTecSource, falls back to DEFAULT
        // instead of failing.
        val source = intent.getSerializableExtra("INTENT_EXTRA_KEY") as? TelraTecSource
            ?: TelraTecSource.DEFAULT

        presenter.onScanInfo(source)

        // Reads the extra again with the same fallback, so the choice matches source; any other
        // TelraTecSource value leaves the toolbar title's content description unchanged.
        when(intent.getSerializableExtra("INTENT_EXTRA_KEY") as? TelraTecSource
            ?: TelraTecSource.DEFAULT){
            TelraTecSource.DEVICE_SCAN_INFO -> toolbarTitle.contentDescription = getString(R.string.my_device_threat_dictionary_device_scan)
            TelraTecSource.DEFAULT -> toolbarTitle.contentDescription = getString(R.string.my_device_threat_dictionary)
            else -> {}
        }

        // Screen reader label for the whole toolbar, made by formatting the screen title into a
        // heading string.
        toolbar.contentDescription = getString(R.string.content_description_title_heading,screenTitle)
    }

    override fun getLayoutResId(): Int {
        return R.layout.activity_threat_dictionary
    }

    override fun getScreenTitle(): String {
        return getString(R.string.settings_threat_dictionary)
    }


    /**
     * Swaps in the whole list and redraws every cell; an empty list clears the grid.
     */
    override fun displayContent(content: List<TelraTecContent>) {
        adapter.items = content
        adapter.notifyDataSetChanged()
    }

    // Screen component, built on first use from the application's parent component
    private val telraTecComponent: TelraTecComponent by lazy {
        (ComponentFinder.findComponent(AppComponent::class.java, TelraTecComponent.ParentComponent::class.java) as TelraTecComponent.ParentComponent)
            .telraTecComponentBuilder(TelraTecModule(this))
            .build() as TelraTecComponent
    }

    override fun getComponent(): Any = telraTecComponent

    /**
     * Shows the dictionary title and hides the scan prompt and explanation views.
     */
    override fun onStarted() {
        toolbarTitle.text = getString(R.string.settings_threat_dictionary)
        threatDeviceScanTitle.text = getString(R.string.my_device_threat_dictionary_content_3)
        scanYourAppsTextView.setViewVisible(false)
        howDoesItWorkTextView.setViewVisible(false)
    }

    /**
     * Undoes onStarted: restores the device-scan toolbar title and shows both views again, while
     * the scan title text stays the same in both states.
     */
    override fun onStopped() {
        toolbarTitle.text = getString(R.string.my_device_threat_dictionary_device_scan)
        threatDeviceScanTitle.text = getString(R.string.my_device_threat_dictionary_content_3)
        scanYourAppsTextView.setViewVisible()
        howDoesItWorkTextView.setViewVisible()
    }
}
