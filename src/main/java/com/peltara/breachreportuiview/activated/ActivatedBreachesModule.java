/*
 * Supplies the activated-breaches view under the ActivatedBreachesScreen type. It also builds a
 * BreachReportResources whose icon sizes come from the activity's dimension resources.
 * ActivatedBreachesModule_ProvidePresenterFactory and
 * ActivatedBreachesModule_ProvideViewConfigFactory call these two methods.
 */
package com.peltara.breachreportuiview.activated;

import android.app.Activity;

import com.peltara.breach.activated.ActivatedBreachesScreen;
import com.peltara.breach.report.BreachReportResources;
import com.peltara.breachreport.Dimens;
import com.peltara.breachreport.Strings;

public class ActivatedBreachesModule {

    private final ActivatedBreachesView view;

    public ActivatedBreachesModule(ActivatedBreachesView view) {
        this.view = view;
    }

    /**
     * Returns the same view given to the constructor on every call.
     */
    public ActivatedBreachesScreen providePresenter() {
        return view;
    }

    BreachReportResources provideViewConfig(final Activity activity) {
        return new BreachReportResources() {

            @Override
            public int getPlaceholderId() {
                return Strings.display_details_accessibility_action_click_label;
            }

            @Override
            public int getIconHeight() {
                // getDimension yields pixels as a float and the cast truncates, so 47.9 px becomes
                // 47. The value is re-read from the activity on each call.
                return (int) activity.getResources().getDimension(Dimens.breach_item_view_vendor_logo_height);
            }

            @Override
            public int getIconWidth() {
                return (int) activity.getResources().getDimension(Dimens.breach_item_view_vendor_logo_width);
            }
        };
    }
}
