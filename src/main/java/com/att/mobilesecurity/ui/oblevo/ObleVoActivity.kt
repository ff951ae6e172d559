package com.att.mobilesecurity.ui.oblevo

import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.appcompat.app.o_2
import app.dashboard.binding.ComposeFrameBinding
import com.att.mobilesecurity.R
import com.google.firebase.b_2
import components.ComponentProvider
import app.info.AppComponent
import app.list.AppListFragment
import app.list.PermissionListFragment
import app.main.BaseActivity
import app.navigation2.BaseParcelable
import app.navigation2.FragmentNavigation
import app.oblevo.ObleVoComponent
import app.oblevo.ObleVoFragmentHost
import app.ui2.AppTheme
import app.ui4.HasRootView

class ObleVoActivity : BaseActivity() {

    /**
     * Built on first use and then reused for this activity. The fragment host gets this activity
     * and its supportFragmentManager.
     */
    private val component by lazy {
        val builder = ComponentProvider.subcomponentBuilder(AppComponent::class.java, ObleVoComponent.Builder::class.java) as ObleVoComponent.Builder
        builder.fragmentHost(ObleVoFragmentHost(this, supportFragmentManager)).build() as ObleVoComponent
    }

    override fun component() = component

    override fun onCreate(savedInstanceState: Bundle?) {
        // This runs before super.onCreate, so the bar styling is set before any setup in the base
        // class.
        AppTheme.setLightSystemBars(this)
        super.onCreate(savedInstanceState)
        component().inject(this)

        // A NAVIGATION_EVENT extra always wins. Without one, PERMISSION_TYPE opens AppListFragment
        // with all intent extras as its arguments. Otherwise PermissionListFragment opens with no
        // arguments.
        if(intent.hasExtra("PERMISSION_TYPE")) {
            // On API 33 and up the event is read by a separate call. Below that, a value that is
            // not a BaseParcelable becomes null and the fallback is used.
            val navigationEvent = (if (Build.VERSION.SDK_INT >= 33) o_2.g(intent) as Parcelable? else intent.getParcelableExtra<Parcelable>("NAVIGATION_EVENT") as? BaseParcelable) as BaseParcelable?
            b_2.B(this, navigationEvent ?: FragmentNavigation(intent.extras, AppListFragment::class.java))
        } else {
           val navigationEvent = (if (Build.VERSION.SDK_INT >= 33) o_2.g(intent) as Parcelable? else intent.getParcelableExtra<Parcelable>("NAVIGATION_EVENT") as? BaseParcelable) as BaseParcelable?
           b_2.B(this, navigationEvent ?: FragmentNavigation(null, PermissionListFragment::class.java))
        }
    }

    override fun createBinding(inflater: LayoutInflater): HasRootView {
        val view = inflater.inflate(R.layout.activity_privacy_advisor, null, false) ?: throw NullPointerException("rootView")
        val layout = view as FrameLayout
        // The layout root must be a FrameLayout, or the cast throws ClassCastException. It is
        // passed as both the root and the content frame.
        return ComposeFrameBinding(layout, layout, 0)
    }
}
