/*
 * An activity that lists blocked entries in a RecyclerView under a toolbar with one action button.
 * Its component comes from a factory looked up on the app component and is given a
 * BlockListPresenter that wraps this activity. The component is built lazily on first use, either
 * in onCreate or through get. Items arrive via showItems, and onStart and onStop drive the
 * presenter. Each activity result goes to every handler that is found before the presenter sees
 * its codes.
 */
package com.att.mobilesecurity.ui.calls.block_list

import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.view.ViewGroup
import android.widget.Button
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import base.BaseActivity
import blocklist.BlockListAdapter
import blocklist.BlockListClickListener
import blocklist.BlockListContract
import blocklist.BlockListItem
import blocklist.BlockListItemsView
import blocklist.BlockListPresenter
import blocklist.BlockListView
import butterknife.BindView
import butterknife.ButterKnife
import com.att.mobilesecurity.R
import app.util.ValueProvider
import common.ActivityResultHandler
import decoration.DividerDecoration
import di.AppComponent
import injection.Components
import results.ActivityResultHandlers

/**
 * Lists blocked entries and exposes its DI component to child views through get.
 */
class BlockListActivity : BaseActivity(), BlockListItemsView, ValueProvider<Any>, ActivityResultHandler {

    companion object {
        const val INITIAL_VALUE = 0
    }

    override fun get(): Any {
        // The first call builds the component; later calls return that same instance.
        return component
    }

    @BindView(R.id.toolbar)
    lateinit var toolbar: Toolbar

    @BindView(R.id.toolbar_action_button)
    lateinit var actionButton: Button

    @BindView(R.id.layout_block_list_items)
    lateinit var blockListRecyclerView: RecyclerView

    /**
     * Both casts are hard casts, so a lookup that returns another type throws ClassCastException
     * instead of yielding null.
     */
    private val component: BlockListContract by lazy {
        (Components.lookup(
            AppComponent::class.java,
            BlockListContract.Factory::class.java
        ) as BlockListContract.Factory).createPresenter(BlockListPresenter(this)).build() as BlockListContract
    }

    lateinit var presenter: BlockListView

    override fun showItems(items: List<BlockListItem>) {
        (blockListRecyclerView.adapter as? BlockListAdapter)?.apply {
            this.items.clear()
            this.items.addAll(items)
            notifyDataSetChanged()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        val handlers = ActivityResultHandlers.findHandlers(this)
        val viewHandlers = findViewById<ViewGroup>(android.R.id.content)?.let {
            ActivityResultHandlers.findViewHandlers(it)
        }
        // View-level handlers run first, then activity-level ones; a missing content view leaves
        // only the latter.
        for (handler in (viewHandlers ?: emptyList()) + handlers) {
            handler.onActivityResult(requestCode, resultCode, data)
        }
        // The presenter sees only the request and result codes, after all handlers, and never the
        // data intent.
        presenter.handleActivityResult(requestCode, resultCode)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_block_list)
        ButterKnife.bind(this)
        // This is the first access to component, so the lazy build happens here, after the views
        // are bound.
        component.bindActivity(this)
        setSupportActionBar(toolbar)
        supportActionBar?.let {
            it.setDisplayHomeAsUpEnabled(true)
            it.setDisplayShowTitleEnabled(false)
        }

        actionButton.setOnClickListener { presenter.onActionClicked() }

        blockListRecyclerView.layoutManager = LinearLayoutManager(blockListRecyclerView.context, LinearLayoutManager.VERTICAL, false)
        ContextCompat.getDrawable(blockListRecyclerView.context, R.drawable.line_divider)?.let {
            blockListRecyclerView.addItemDecoration(DividerDecoration(it, 0, 6))
        }
        blockListRecyclerView.adapter = BlockListAdapter(BlockListClickListener(this))
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return if (item.getItemId() == android.R.id.home) {
            // The toolbar's up arrow behaves like the back button.
            onBackPressed()
            true
        } else {
            super.onOptionsItemSelected(item)
        }
    }

    override fun onStart() {
        super.onStart()
        presenter.start()
    }

    override fun onStop() {
        presenter.stop()
        super.onStop()
    }

}
