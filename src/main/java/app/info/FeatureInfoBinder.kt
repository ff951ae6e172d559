/*
 * Holds the given FeatureInfoActivity typed as the InfoNavigator that presenters call.
 */
package app.info

import com.att.mobilesecurity.ui.feature.info.FeatureInfoActivity

class FeatureInfoBinder(view: FeatureInfoActivity) {
    val view: InfoNavigator = view
}
