/*
 * Reacts to dashboard pager page changes. On the identity tab (position 3) it passes the activity
 * to an external helper; on any other tab it clears the secure-window flag. In both cases it then
 * reports the selected position to the view model.
 */
package dashboard2;

import androidx.viewpager2.widget.ViewPager2;

import com.att.mobilesecurity.ui.categorydashboard.CategoryDashboardActivity;

public final class CategoryPageChangeListener extends ViewPager2.OnPageChangeCallback {
    public final CategoryDashboardActivity activity;

    public CategoryPageChangeListener(CategoryDashboardActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageSelected(int position) {
        if (position == DashboardTab.IDENTITY_TAB.getPosition()) {
            com.google.android.gms.iid.b_2.b(activity);
        } else {
            // 8192 is WindowManager.LayoutParams.FLAG_SECURE
            activity.getWindow().clearFlags(8192);
        }
        // Runs after the window handling for every position, the identity tab included.
        activity.getViewModel().onTabSelected(position);
    }
}
