/*
 * Adapts a list of Page objects to a ViewPager and drives each page's lifecycle. The pager calls
 * instantiateItem and destroyItem, which record in createdPages which pages are initialized, and
 * onPageSelected, which hides the old page and shows the new one. activePages records which pages
 * are shown, so hide is only called on a shown page, destroy only on a created one, and show only
 * once a page is created.
 */
package com.peltara.plugin.ui.common.pager;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Page adapter for using {@link Page} elements inside a {@link ViewPager}.
 */
public class PageAdapter extends PagerAdapter implements ViewPager.OnPageChangeListener {

    private final Context context;
    private List<Page> pages = new ArrayList();
    private Set<Page> createdPages = new HashSet();
    private Set<Page> activePages = new HashSet();
    /**
     * Selected index, kept across setPages, so it can exceed a shorter new list; the size checks
     * in onPageSelected guard that case.
     */
    private int currentPosition;

    public PageAdapter(Context context) {
        this.currentPosition = 0;
        this.context = context;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Pages match views by identity; a null object matches only a null view.
        Page page = object != null ? (Page)object : null;

        return (page != null ? page.getView() : null) == view;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // With currentPosition 3 after setting two pages, the size check skips the hide step.
        if( currentPosition < pages.size() && activePages.contains(pages.get(currentPosition))) {
            deactivatePage(pages.get(currentPosition));
        }
        currentPosition = position;
        // A page not yet instantiated is not shown here; instantiateItem shows it later, when its
        // position equals currentPosition.
        if (position < pages.size() && createdPages.contains(pages.get(position))) {
            activatePage(pages.get(position));
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return context.getString(pages.get(position).getTitleResId());
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        Page page = pages.get(position);
        // Initialize runs before show and before getView is read, so the page is set up before it
        // is shown or added.
        page.initialize(context);
        createdPages.add(page);
        if (currentPosition == position) {
            activatePage(page);
        }

        container.addView(page.getView());

        return page;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        Page page = (Page) object;

        // Hide comes before destroy, so a page is never destroyed while shown.
        if(activePages.contains(page)) {
            deactivatePage(page);
        }

        if (createdPages.contains(page)) {
            page.destroy();
            createdPages.remove(page);
        }
        container.removeView(page.getView());
    }

    private void activatePage(Page page) {
        page.show();
        activePages.add(page);
    }

    private void deactivatePage(Page page) {
        page.hide();
        activePages.remove(page);
    }

    @Override
    public int getItemPosition(Object object) {
        // A page missing from the list returns POSITION_NONE, so after setPages the pager destroys
        // it; a kept page reports its new index.
        int pos = pages.indexOf(object);
        return pos==-1 ? POSITION_NONE : pos;
    }

    @Override
    public int getCount() {
        return pages.size();
    }

    public void setPages(List<Page> pages) {
        // The caller's list is copied, so later edits to it do not reach the adapter.
        this.pages.clear();
        this.pages.addAll(pages);
        notifyDataSetChanged();
    }

    /**
     * Returns the internal list itself; edits through it skip notifyDataSetChanged.
     */
    public List<Page> getPages() {
        return pages;
    }
}
