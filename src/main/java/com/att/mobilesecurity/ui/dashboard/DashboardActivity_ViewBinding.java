/*
 * Binds the DashboardActivity's fifteen views from its content view: the navigation bar, the
 * pending-state banner, a ViewPager2 and its TabLayout indicator, the menu button, four
 * ComposeView hosts, four BaseDashboardSegment instances, the toolbar title and the tab container.
 * Each view is found by resource id, checked to exist and cast to its field's type in the order
 * listed. The first absent or mistyped view stops binding, so fields before it stay set and later
 * ones are left unassigned. unbind reverses this by nulling every field and the target, and it may
 * be called only once per binding.
 */
package com.att.mobilesecurity.ui.dashboard;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.compose.ui.platform.ComposeView;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.Unbinder;

import com.att.mobilesecurity.R;
import com.att.mobilesecurity.ui.dashboard.navigation_bar.DashboardNavigationBar;
import com.att.mobilesecurity.ui.dashboard.segment.BaseDashboardSegment;
import com.att.mobilesecurity.ui.pending_banner.PendingStateBanner;
import com.google.android.material.tabs.TabLayout;

import butterknife.internal.Utils;

public final class DashboardActivity_ViewBinding implements Unbinder {
   /**
    * Non-null from construction until unbind, which reads it once into a local and uses its
    * nullness to reject repeat calls.
    */
   public DashboardActivity target;

   public DashboardActivity_ViewBinding(DashboardActivity target, View view) {
      this.target = target;
      target.dashboardNavigationBar = Utils.castView(Utils.findRequiredView(view, R.id.dashboard_navigation_bar, "field 'dashboardNavigationBar'"), R.id.dashboard_navigation_bar, "field 'dashboardNavigationBar'", DashboardNavigationBar.class);
      target.dashboardPendingStateBanner = Utils.castView(Utils.findRequiredView(view, R.id.dashboard_pending_state_banner, "field 'dashboardPendingStateBanner'"), R.id.dashboard_pending_state_banner, "field 'dashboardPendingStateBanner'", PendingStateBanner.class);
      // The pager and its TabLayout indicator are bound as separate fields; this class does not
      // link one to the other.
      target.dashboardViewPager = Utils.castView(Utils.findRequiredView(view, R.id.dashboardViewPager, "field 'dashboardViewPager'"), R.id.dashboardViewPager, "field 'dashboardViewPager'", ViewPager2.class);
      target.tabLayoutPagerIndicator = Utils.castView(Utils.findRequiredView(view, R.id.tabLayoutPagerIndicator, "field 'tabLayoutPagerIndicator'"), R.id.tabLayoutPagerIndicator, "field 'tabLayoutPagerIndicator'", TabLayout.class);
      target.menu = Utils.castView(Utils.findRequiredView(view, R.id.dashboard_navigation_menu_button, "field 'menu'"), R.id.dashboard_navigation_menu_button, "field 'menu'", ImageView.class);
      // These four ComposeView fields are plain view lookups; this binding sets no Compose content
      // on them.
      target.composeView = Utils.castView(Utils.findRequiredView(view, R.id.compose_view_main_dashboard, "field 'composeView'"), R.id.compose_view_main_dashboard, "field 'composeView'", ComposeView.class);
      target.noNetworkView = Utils.castView(Utils.findRequiredView(view, R.id.compose_view_no_network, "field 'noNetworkView'"), R.id.compose_view_no_network, "field 'noNetworkView'", ComposeView.class);
      target.snackBarComposeView = Utils.castView(Utils.findRequiredView(view, R.id.compose_view_snackbar, "field 'snackBarComposeView'"), R.id.compose_view_snackbar, "field 'snackBarComposeView'", ComposeView.class);
      target.migratedIntroScreenCompose = Utils.castView(Utils.findRequiredView(view, R.id.compose_view_migrated_intro, "field 'migratedIntroScreenCompose'"), R.id.compose_view_migrated_intro, "field 'migratedIntroScreenCompose'", ComposeView.class);
      // All four segments are cast only to the shared BaseDashboardSegment type, so any subclass
      // placed under these ids is accepted.
      target.callsSegment = Utils.castView(Utils.findRequiredView(view, R.id.dashboard_calls_segment, "field 'callsSegment'"), R.id.dashboard_calls_segment, "field 'callsSegment'", BaseDashboardSegment.class);
      target.myDeviceSegment = Utils.castView(Utils.findRequiredView(view, R.id.my_device_dashboard_segment, "field 'myDeviceSegment'"), R.id.my_device_dashboard_segment, "field 'myDeviceSegment'", BaseDashboardSegment.class);
      target.networkSegment = Utils.castView(Utils.findRequiredView(view, R.id.dashboard_network_segment, "field 'networkSegment'"), R.id.dashboard_network_segment, "field 'networkSegment'", BaseDashboardSegment.class);
      target.myIdentitySegment = Utils.castView(Utils.findRequiredView(view, R.id.dashboard_my_identity_segment, "field 'myIdentitySegment'"), R.id.dashboard_my_identity_segment, "field 'myIdentitySegment'", BaseDashboardSegment.class);
      target.toolbarTitle = Utils.castView(Utils.findRequiredView(view, R.id.toolbarTitle, "field 'toolbarTitle'"), R.id.toolbarTitle, "field 'toolbarTitle'", TextView.class);
      // tabsView is cast to the AndroidX LinearLayoutCompat, which is a separate view from the
      // TabLayout bound above.
      target.tabsView = Utils.castView(Utils.findRequiredView(view, R.id.tabs, "field 'tabsView'"), R.id.tabs, "field 'tabsView'", LinearLayoutCompat.class);
   }

   @Override
   public final void unbind() {
      DashboardActivity target = this.target;
      if (target != null) {
         // The target reference is dropped before the fields are nulled; if it stayed set, a
         // second unbind would not throw and would only repeat the nulling.
         this.target = null;
         target.dashboardNavigationBar = null;
         target.dashboardPendingStateBanner = null;
         target.dashboardViewPager = null;
         target.tabLayoutPagerIndicator = null;
         target.menu = null;
         target.composeView = null;
         target.noNetworkView = null;
         target.snackBarComposeView = null;
         target.migratedIntroScreenCompose = null;
         target.callsSegment = null;
         target.myDeviceSegment = null;
         target.networkSegment = null;
         target.myIdentitySegment = null;
         target.toolbarTitle = null;
         target.tabsView = null;
      } else {
         throw new IllegalStateException("Bindings already cleared.");
      }
   }
}
