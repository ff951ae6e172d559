/*
 * Connects the threat details screen's views to fields of ObdaRoDetailsActivity and later releases
 * them. The constructor looks up each view by id under the given source view, checks its type and
 * writes it into the activity's field. unbind reverses this by nulling each of those fields. The
 * object holds the activity in target until unbind runs, and a null target is what marks the
 * bindings as cleared, so unbind may run only once per binding.
 */
package com.att.mobilesecurity.ui.network.wifi_security.network_threat_details;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;

import com.att.mobilesecurity.R;

import butterknife.internal.Utils;

public final class ObdaRoDetailsActivity_ViewBinding implements Unbinder {
    public ObdaRoDetailsActivity target;

    /**
     * If any id is missing under source, or a view has another type, Butter Knife's Utils throws
     * IllegalStateException with the field named in its message. The layout must therefore contain
     * all fourteen views before this runs.
     */
    public ObdaRoDetailsActivity_ViewBinding(ObdaRoDetailsActivity target, View source) {
        this.target = target;

        target.toolbar = Utils.castView(Utils.findRequiredView(source, R.id.network_threat_details_toolbar, "field 'toolbar'"), R.id.network_threat_details_toolbar, "field 'toolbar'", Toolbar.class);
        target.toolbarTitle = Utils.castView(Utils.findRequiredView(source, R.id.toolbar_title, "field 'toolbarTitle'"), R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
        // Unlike the other fields, this one skips castView, so it is stored as a plain View and
        // any view type at that id is accepted.
        target.obdaRoDetailsView = Utils.findRequiredView(source, R.id.network_threat_details_alert, "field 'obdaRoDetailsView'");
        target.obdaRoDetailsAlertIcon = Utils.castView(Utils.findRequiredView(source, R.id.network_threat_details_alert_icon, "field 'obdaRoDetailsAlertIcon'"), R.id.network_threat_details_alert_icon, "field 'obdaRoDetailsAlertIcon'", ImageView.class);
        target.obdaRoDetailsTitle = Utils.castView(Utils.findRequiredView(source, R.id.network_threat_details_title, "field 'obdaRoDetailsTitle'"), R.id.network_threat_details_title, "field 'obdaRoDetailsTitle'", TextView.class);
        target.obdaRoDetailsSubTitle = Utils.castView(Utils.findRequiredView(source, R.id.network_threat_details_subtitle, "field 'obdaRoDetailsSubTitle'"), R.id.network_threat_details_subtitle, "field 'obdaRoDetailsSubTitle'", TextView.class);
        // The first segment holds two title and subtitle pairs and one Button; the second segment
        // below has a single pair and its own Button.
        target.obdaRoDetailsFirstSegmentTitleOne = Utils.castView(Utils.findRequiredView(source, R.id.network_threat_details_segment_1_title_1, "field 'obdaRoDetailsFirstSegmentTitleOne'"), R.id.network_threat_details_segment_1_title_1, "field 'obdaRoDetailsFirstSegmentTitleOne'", TextView.class);
        target.obdaRoDetailsFirstSegmentSubTitleOne = Utils.castView(Utils.findRequiredView(source, R.id.network_threat_details_segment_1_subtitle_1, "field 'obdaRoDetailsFirstSegmentSubTitleOne'"), R.id.network_threat_details_segment_1_subtitle_1, "field 'obdaRoDetailsFirstSegmentSubTitleOne'", TextView.class);
        target.obdaRoDetailsFirstSegmentTitleTwo = Utils.castView(Utils.findRequiredView(source, R.id.network_threat_details_segment_1_title_2, "field 'obdaRoDetailsFirstSegmentTitleTwo'"), R.id.network_threat_details_segment_1_title_2, "field 'obdaRoDetailsFirstSegmentTitleTwo'", TextView.class);
        target.obdaRoDetailsFirstSegmentSubTitleTwo = Utils.castView(Utils.findRequiredView(source, R.id.network_threat_details_segment_1_subtitle_2, "field 'obdaRoDetailsFirstSegmentSubTitleTwo'"), R.id.network_threat_details_segment_1_subtitle_2, "field 'obdaRoDetailsFirstSegmentSubTitleTwo'", TextView.class);
        target.obdaRoDetailsFirstSegmentAction = Utils.castView(Utils.findRequiredView(source, R.id.network_threat_details_segment_1_action, "field 'obdaRoDetailsFirstSegmentAction'"), R.id.network_threat_details_segment_1_action, "field 'obdaRoDetailsFirstSegmentAction'", Button.class);
        target.obdaRoDetailsSecondSegmentTitle = Utils.castView(Utils.findRequiredView(source, R.id.network_threat_details_segment_2_title, "field 'obdaRoDetailsSecondSegmentTitle'"), R.id.network_threat_details_segment_2_title, "field 'obdaRoDetailsSecondSegmentTitle'", TextView.class);
        target.obdaRoDetailsSecondSegmentSubTitle = Utils.castView(Utils.findRequiredView(source, R.id.network_threat_details_segment_2_subtitle, "field 'obdaRoDetailsSecondSegmentSubTitle'"), R.id.network_threat_details_segment_2_subtitle, "field 'obdaRoDetailsSecondSegmentSubTitle'", TextView.class);
        // The second segment's button is looked up by the secondary_action id rather than a
        // segment_2 id, so layout edits must keep that id.
        target.obdaRoDetailsSecondSegmentAction = Utils.castView(Utils.findRequiredView(source, R.id.network_threat_details_secondary_action, "field 'obdaRoDetailsSecondSegmentAction'"), R.id.network_threat_details_secondary_action, "field 'obdaRoDetailsSecondSegmentAction'", Button.class);
    }

    @Override
    public final void unbind() {
        ObdaRoDetailsActivity target = this.target;
        // A second call finds target null and throws instead of silently doing nothing.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // The field is cleared before the views, working through the local copy, so the binding no
        // longer holds the activity once unbind returns.
        this.target = null;

        // Every field set in the constructor is nulled here. A field added there must be added
        // here too, or the activity keeps a reference to that view after unbind.
        target.toolbar = null;
        target.toolbarTitle = null;
        target.obdaRoDetailsView = null;
        target.obdaRoDetailsAlertIcon = null;
        target.obdaRoDetailsTitle = null;
        target.obdaRoDetailsSubTitle = null;
        target.obdaRoDetailsFirstSegmentTitleOne = null;
        target.obdaRoDetailsFirstSegmentSubTitleOne = null;
        target.obdaRoDetailsFirstSegmentTitleTwo = null;
        target.obdaRoDetailsFirstSegmentSubTitleTwo = null;
        target.obdaRoDetailsFirstSegmentAction = null;
        target.obdaRoDetailsSecondSegmentTitle = null;
        target.obdaRoDetailsSecondSegmentSubTitle = null;
        target.obdaRoDetailsSecondSegmentAction = null;
    }
}
