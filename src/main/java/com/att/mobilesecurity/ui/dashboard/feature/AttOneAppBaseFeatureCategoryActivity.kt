/*
 * Base screen for feature categories: subclasses supply the layout and title, and onCreate
 * inflates that layout, binds the toolbar views, installs the toolbar as the action bar with an up
 * arrow and shows the title in a separate TextView. Activity results go to every
 * ActivityResultHandler view under the content root and then to each top-level fragment
 * implementing that interface. The home button acts as back.
 */
package com.att.mobilesecurity.ui.dashboard.feature

import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.core.view.descendants
import butterknife.BindView
import butterknife.ButterKnife
import app.obscured.ObscuredTouchActivity
import com.att.mobilesecurity.R
import app.util.ActivityResultHandler
import app.util.ValueProvider

abstract class AttOneAppBaseFeatureCategoryActivity : ObscuredTouchActivity(), ValueProvider<Any>, ActivityResultHandler {

    @BindView(R.id.toolbar)
    lateinit var toolbar: Toolbar

    @BindView(R.id.toolbar_title)
    lateinit var toolbarTitle: TextView

    abstract fun getLayoutResId(): Int

    abstract fun getScreenTitle(): String

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        val handlers = supportFragmentManager.fragments
            .asSequence()
            .filter { it is ActivityResultHandler }
            .map { it as ActivityResultHandler }
            .toList()
        // Handlers found in the content view come first, followed by the fragments
        val viewHandlers = findViewById<ViewGroup>(android.R.id.content)?.let { content ->
            content.descendants.filterIsInstance<ActivityResultHandler>().toList()
        }
        // Views are called before fragments. If the content root is missing, only the fragments
        // are called, and supportFragmentManager.fragments holds top-level fragments only, not
        // their children.
        for (handler in (viewHandlers ?: emptyList()) + handlers) {
            handler.onActivityResult(requestCode, resultCode, data)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(getLayoutResId())

        // Binding must follow setContentView, because the bound toolbar views come from the
        // inflated layout. setSupportActionBar in turn needs the bound toolbar.
        ButterKnife.bind(this)

        setSupportActionBar(toolbar)

        supportActionBar?.apply {
            setDisplayHomeAsUpEnabled(true)
            setDisplayShowTitleEnabled(false)
        }

        toolbarTitle.apply {
            text = getScreenTitle()
            // The spoken description wraps the title in the heading string format, so the
            // description and the visible title always match.
            contentDescription = getString(R.string.content_description_title_heading, text)
        }
    }

    final override fun onOptionsItemSelected(item: MenuItem): Boolean {
        val id = item.itemId

        if (id == android.R.id.home) {
            onBackPressed()
            return true
        }

        return super.onOptionsItemSelected(item)
    }
}
