/*
 * Backs a ViewPager with PagerPage objects and drives their lifecycle callbacks. pages is the
 * displayed order; createdPages and selectedPages track which pages have had onCreate or
 * onSelected without a matching teardown. instantiateItem and destroyItem create and remove pages,
 * and onPageSelected moves selection between them. A page gets onSelected only once it has been
 * created and only while it sits at currentPosition, and onDeselected always comes before
 * onDestroyed.
 */
package ui.pager;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.HashSet;

public final class PageAdapter extends PagerAdapter implements ViewPager.OnPageChangeListener {
    public final Context context;
    public final HashSet<PagerPage> createdPages = new HashSet();
    /**
     * Index of the selected page; it can be past the end of pages if the list shrinks, so each use
     * is bounds-checked.
     */
    public int currentPosition = 0;
    public final ArrayList<PagerPage> pages = new ArrayList();
    public final HashSet<PagerPage> selectedPages = new HashSet();

    public PageAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        return this.pages.size();
    }

    @Override
    public int getItemPosition(Object obj) {
        int indexOf = this.pages.indexOf(obj);
        // -2 is PagerAdapter.POSITION_NONE, which tells the ViewPager to remove a page that is no
        // longer in the list.
        return indexOf == -1 ? -2 : indexOf;
    }

    @Override
    public CharSequence getPageTitle(int i) {
        return this.context.getString(this.pages.get(i).getTitleResId());
    }

    @Override
    public Object instantiateItem(ViewGroup viewGroup, int i) {
        PagerPage pagerPage = this.pages.get(i);
        pagerPage.onCreate();
        this.createdPages.add(pagerPage);
        // A page created at the current position is selected at once, because the earlier
        // onPageSelected skipped it while it was not yet created.
        if (this.currentPosition == i) {
            pagerPage.onSelected();
            this.selectedPages.add(pagerPage);
        }
        viewGroup.addView(pagerPage.getView());
        return pagerPage;
    }

    @Override
    public boolean isViewFromObject(View view, Object obj) {
        View view2 = null;
        if (obj != null) {
            view2 = ((PagerPage) obj).getView();
        }
        // Matches by view identity; a null object matches only a null view.
        return view2 == view;
    }

    @Override
    public void onPageScrollStateChanged(int i) {
    }

    @Override
    public void onPageScrolled(int i, float f, int i2) {
    }

    @Override
    public void onPageSelected(int i) {
        int i2 = this.currentPosition;
        // The old page is deselected only if it is still in range and was actually selected, so
        // onDeselected never runs twice.
        if (i2 < this.pages.size() && this.selectedPages.contains(this.pages.get(this.currentPosition))) {
            PagerPage pagerPage = this.pages.get(this.currentPosition);
            pagerPage.onDeselected();
            this.selectedPages.remove(pagerPage);
        }
        this.currentPosition = i;
        // A page not yet created is only remembered through currentPosition; instantiateItem
        // selects it later.
        if (i < this.pages.size() && this.createdPages.contains(this.pages.get(i))) {
            PagerPage pagerPage2 = this.pages.get(i);
            pagerPage2.onSelected();
            this.selectedPages.add(pagerPage2);
        }
    }

    @Override
    public void destroyItem(ViewGroup viewGroup, int i, Object obj) {
        PagerPage pagerPage = (PagerPage) obj;
        // Deselects before destroying, so a page never gets onDestroyed while still marked
        // selected.
        if (this.selectedPages.contains(pagerPage)) {
            pagerPage.onDeselected();
            this.selectedPages.remove(pagerPage);
        }
        if (this.createdPages.contains(pagerPage)) {
            pagerPage.onDestroyed();
            this.createdPages.remove(pagerPage);
        }
        viewGroup.removeView(pagerPage.getView());
    }
}
