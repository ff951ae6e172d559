/*
 * Lifecycle contract for one pager page: a title resource, its view, and create, select, deselect
 * and destroy callbacks.
 */
package ui.pager;

import android.view.View;

public interface PagerPage {
    int getTitleResId();

    View getView();

    void onCreate();

    void onDeselected();

    void onDestroyed();

    void onSelected();
}
