package com.peltara.plugin.ui.common.pager;

import android.content.Context;
import android.view.View;

/**
 * Interface for pages used with the PageAdapter.
 */
public interface Page {
    View getView();
    int getTitleResId();
    int getIconResId();
    /**
     * Called by PageAdapter each time it instantiates the page.
     */
    void initialize(Context context);
    void show();
    void hide();
    void destroy();
}
