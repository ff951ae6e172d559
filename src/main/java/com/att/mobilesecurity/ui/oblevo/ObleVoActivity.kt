/*
 * Hosts the ObleVo screens and chooses which fragment to show first. On first use it lazily builds
 * an ObleVoComponent from the settings intent handler, passing a fragment host made from this
 * activity and its supportFragmentManager. onCreate injects the activity from that component and
 * then navigates. A NAVIGATION_EVENT extra wins if present; otherwise the PERMISSION_TYPE extra
 * decides between an app list and a permission list.
 */
package com.att.mobilesecurity.ui.oblevo

import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.widget.FrameLayout
import app.dashboard.binding.ComposeFrameBinding
import app.di.components.ServiceLocator
import com.att.mobilesecurity.R
import app.list.AppListFragment
import app.list.PermissionListFragment
import app.main.BaseActivity
import app.navigation2.BaseParcelable
import app.navigation2.FragmentNavigation
import app.oblevo.ObleVoComponent
import app.oblevo.ObleVoFragmentHost
import app.settings.SettingsHost
import app.ui2.AppTheme
import app.ui4.HasRootView

class ObleVoActivity : BaseActivity() {

    /**
     * Built once on first access, so get() and onCreate share the same component instance.
     */
    private val component by lazy {
        ServiceLocator.get(SettingsHost::class.java).settingsIntentHandler
            .getBuilder(ObleVoComponent.Factory::class.java)
            .create(ObleVoFragmentHost(this, supportFragmentManager))
    }

    override fun get(): ObleVoComponent = component

    override fun onCreate(savedInstanceState: Bundle?) {
        AppTheme.setLightSystemBars(this)
        super.onCreate(savedInstanceState)
        // Injection must come before the navigation below, because navigationManager is
        // dereferenced with !! and throws if it is still null.
        component.inject(this)

        // With PERMISSION_TYPE the fallback is AppListFragment, which gets all intent extras;
        // without it, the fallback is PermissionListFragment with no arguments.
        if(intent.hasExtra("PERMISSION_TYPE")) {
            // On API 33 and above the typed getParcelableExtra is used; below that, the safe cast
            // turns a parcelable of another type into null, which falls through to the default
            // navigation.
            val navigationEvent = (if (Build.VERSION.SDK_INT >= 33) intent.getParcelableExtra("NAVIGATION_EVENT", BaseParcelable::class.java) as Parcelable? else intent.getParcelableExtra<Parcelable>("NAVIGATION_EVENT") as? BaseParcelable) as BaseParcelable?
            navigationManager!!.navigate(navigationEvent ?: FragmentNavigation(intent.extras, AppListFragment::class.java))
        } else {
           val navigationEvent = (if (Build.VERSION.SDK_INT >= 33) intent.getParcelableExtra("NAVIGATION_EVENT", BaseParcelable::class.java) as Parcelable? else intent.getParcelableExtra<Parcelable>("NAVIGATION_EVENT") as? BaseParcelable) as BaseParcelable?
           navigationManager!!.navigate(navigationEvent ?: FragmentNavigation(null, PermissionListFragment::class.java))
        }
    }

    override fun inflateBinding(inflater: LayoutInflater): HasRootView {
        // Inflated with no parent and not attached, and the root must be a FrameLayout because it
        // is passed as both arguments of the binding.
        val view = inflater.inflate(R.layout.activity_privacy_advisor, null, false) ?: throw NullPointerException("rootView")
        val layout = view as FrameLayout
        return ComposeFrameBinding(layout, layout, 0)
    }
}
