/*
 * Base activity that runs applyLimitedFontScale on the incoming context before attaching it, sets
 * the root of the subclass's binding as content in onCreate, and makes the toolbar's up arrow
 * behave like Back.
 */
package app.main

import android.content.Context
import android.os.Bundle
import android.transition.Slide
import android.view.Gravity
import android.view.LayoutInflater
import android.view.Window
import android.view.animation.AccelerateDecelerateInterpolator
import androidx.appcompat.app.AppCompatActivity
import app.navigation2.FragmentStackHelper
import app.ui4.HasRootView
import app.util.ValueProvider
import app.util.applyLimitedFontScale
import com.google.android.material.appbar.MaterialToolbar

abstract class BaseActivity : AppCompatActivity(), ValueProvider<Any?> {

    /**
     * Never assigned here, so it stays null until a subclass or caller sets it.
     */
    @JvmField
    var navigationManager: FragmentStackHelper? = null

    final override fun attachBaseContext(newBase: Context) {
        applyLimitedFontScale(newBase)
        super.attachBaseContext(newBase)
    }

    /**
     * The up arrow acts as Back, and returning true marks the event handled.
     */
    final override fun onSupportNavigateUp(): Boolean {
        onBackPressed()
        return true
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding = inflateBinding(layoutInflater)
        setContentView(binding.root)
    }

    fun setupToolbar(toolbar: MaterialToolbar) {
        setSupportActionBar(toolbar)
        // Clears the title and shows the up arrow, whose taps reach onSupportNavigateUp.
        supportActionBar?.setTitle(null)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setDisplayShowHomeEnabled(true)
    }

    abstract fun inflateBinding(inflater: LayoutInflater): HasRootView

    companion object {

        @JvmStatic
        fun setupWindowTransitions(window: Window) {
            // requestFeature must run before any content is set, so call this before this class's
            // onCreate reaches setContentView.
            window.requestFeature(Window.FEATURE_ACTIVITY_TRANSITIONS)
            window.requestFeature(Window.FEATURE_CONTENT_TRANSITIONS)
            val slide: Slide = Slide().apply {
                setSlideEdge(Gravity.BOTTOM)
                duration = 200L
                interpolator = AccelerateDecelerateInterpolator()
                // One slide object serves both enter and exit; the status and navigation bar
                // backgrounds are excluded so they stay still.
                excludeTarget(android.R.id.statusBarBackground, true)
                excludeTarget(android.R.id.navigationBarBackground, true)
            }
            window.exitTransition = slide
            window.enterTransition = slide
        }
    }
}
