/*
 * Creates the four category dashboard pages, one fragment class per DashboardTab position. Each
 * page gets a Bundle holding its own position plus navigation hints taken from the section, info
 * type, tab selection and URL given to the constructor. Positions are compared through
 * DashboardTab.getPosition, so this adapter and the page-change listener share one numbering.
 * getItemCount returns the enum's size, which keeps the pager within positions 0 to 3, all of
 * which have a branch.
 */
package dashboard2;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Lifecycle;

import app.calls.dashboard.WelviRoFragment;
import app.dashboard.DeviceDashboardFragment;
import app.monitoring.items.UserInfoType;
import app.network.dashboard.NetworkDashboardFragment;
import app.ui5.StateFragmentAdapter;
import obvevio.DataCategoryMap;
import obvevio.ObveVioFragment;
import status.tab.ScreenSection;
import status.tab.TabSelection;

public final class CategoryPagerAdapter extends StateFragmentAdapter {
    /**
     * The requested section, possibly null. It decides which flags are set on the calls page and
     * which section index goes to the identity page.
     */
    public final ScreenSection categoryTab;
    /**
     * Passed as a Parcelable to the internet and identity pages; it is not null-checked here.
     */
    public final UserInfoType infoType;
    /**
     * Possibly null; it is read only to compute the identity page's SELECT_TAB value.
     */
    public final TabSelection tabSelection;
    /**
     * Possibly null; it is added to the internet page's arguments only when present.
     */
    public final String url;

    public CategoryPagerAdapter(FragmentManager fragmentManager, Lifecycle lifecycle, ScreenSection categoryTab, UserInfoType infoType, TabSelection tabSelection, String url) {
        super(fragmentManager, lifecycle);
        this.categoryTab = categoryTab;
        this.infoType = infoType;
        this.tabSelection = tabSelection;
        this.url = url;
    }

    /**
     * Builds a new fragment on every call. A position with no matching DashboardTab throws
     * IllegalStateException rather than returning null.
     */
    @Override
    public Fragment createFragment(int position) {
        Fragment fragment;

        if (position == DashboardTab.CALLS_AND_TEXT_TAB.getPosition()) {
            fragment = new WelviRoFragment();
            Bundle bundle = new Bundle();
            bundle.putInt("CATEGORY_DASHBOARD_FRAGMENT_POSITION", position);
            // At most one of these four flags can be true, since each compares categoryTab with a
            // different constant. A null section, or any section not named here, leaves all four
            // false.
            bundle.putBoolean("NAVIGATE_TO_CALL_ROUTING_SECTION", categoryTab == ScreenSection.CALL_ROUTING);
            bundle.putBoolean("NAVIGATE_TO_TEXT_BLOCKING_SECTION", categoryTab == ScreenSection.TEXT_BLOCKING);
            bundle.putBoolean("NAVIGATE_TO_TEXT_SPAM_PROTECTION_SECTION", categoryTab == ScreenSection.SPAM_PROTECTION);
            bundle.putBoolean("NAVIGATE_TO_CALL_MY_CONTACT_SECTION", categoryTab == ScreenSection.CALL_MY_CONTACT);
            fragment.setArguments(bundle);
        } else if (position == DashboardTab.DEVICE_TAB.getPosition()) {
            fragment = new DeviceDashboardFragment();
            Bundle bundle = new Bundle();
            bundle.putInt("CATEGORY_DASHBOARD_FRAGMENT_POSITION", position);
            fragment.setArguments(bundle);
        } else if (position == DashboardTab.INTERNET_TAB.getPosition()) {
            fragment = new NetworkDashboardFragment();
            Bundle bundle = new Bundle();
            bundle.putInt("CATEGORY_DASHBOARD_FRAGMENT_POSITION", position);
            bundle.putParcelable("INFO_TYPE", infoType);
            // When url is null the key is left out entirely, so the fragment sees no entry rather
            // than a null string.
            if (url != null) {
                bundle.putString("SafeBrowsingNotification.URL", url);
            }
            fragment.setArguments(bundle);
        } else if (position == DashboardTab.IDENTITY_TAB.getPosition()) {
            fragment = new ObveVioFragment();

            // Maps the requested section to the identity dashboard's section index (-1 for none)
            int sectionCase = categoryTab == null ? -1 : DataCategoryMap.$SwitchMap$status$tab$ScreenSection[categoryTab.ordinal()];
            int identitiesSection;
            // Switch-map values 1, 2 and 3 become section indices 0, 1 and 2; for example, map
            // value 2 gives index 1. Any other value, including the -1 used for a null section,
            // gives -1.
            if (sectionCase == 1) {
                identitiesSection = 0;
            } else if (sectionCase == 2) {
                identitiesSection = 1;
            } else if (sectionCase == 3) {
                identitiesSection = 2;
            } else {
                identitiesSection = -1;
            }

            // Maps the requested tab to the identity dashboard's tab index (-1 for none)
            int tabCase = tabSelection == null ? -1 : DataCategoryMap.$SwitchMap$status$tab$TabSelection[tabSelection.ordinal()];
            int selectedTab;
            // Same scheme for the tab: map value 1 gives tab 0 and 2 gives tab 1. Anything else,
            // including a null selection, gives -1.
            if (tabCase == 1) {
                selectedTab = 0;
            } else if (tabCase == 2) {
                selectedTab = 1;
            } else {
                selectedTab = -1;
            }

            Bundle bundle = new Bundle();
            bundle.putInt("CATEGORY_DASHBOARD_FRAGMENT_POSITION", position);
            // Both indices are always written, with -1 for none; the calls page instead uses
            // booleans that are always present.
            bundle.putInt("NAVIGATE_TO_IDENTITIES_SECTION", identitiesSection);
            bundle.putInt("SELECT_TAB", selectedTab);
            bundle.putParcelable("INFO_TYPE", infoType);
            fragment.setArguments(bundle);
        } else {
            // Unreachable while getItemCount equals the enum size and every constant's position
            // has a branch above.
            throw new IllegalStateException("Unexpected position " + position + " during createFragment");
        }

        return fragment;
    }

    @Override
    public int getItemCount() {
        // Four pages, one per DashboardTab constant. Adding a constant without a branch in
        // createFragment makes its position throw.
        return DashboardTab.getEntries().size();
    }

}
