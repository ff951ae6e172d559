/*
 * Fills the six header views of a CallLogHeader from a source view: a status image, a status
 * circle, and a title and subtitle, each with its own verified icon. Unbind nulls the same six
 * fields after dropping the binding's reference to the header. Every lookup is required, so the
 * header layout must provide all six ids even when an icon is not shown.
 */
package com.att.mobilesecurity.ui.calls.call_log_details.header;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.att.mobilesecurity.R;
import com.att.mobilesecurity.ui.dashboard.segment.ui.CircleWithBorderView;

import butterknife.internal.Utils;

public final class CallLogHeader_ViewBinding implements Unbinder {
    public CallLogHeader target;

    public CallLogHeader_ViewBinding(CallLogHeader target, View source) {
        this.target = target;
        target.statusImage = Utils.castView(Utils.findRequiredView(source, R.id.call_log_status_image, "field 'statusImage'"), R.id.call_log_status_image, "field 'statusImage'", ImageView.class);
        // The status circle must be a CircleWithBorderView; any other view type at this id makes
        // the cast throw.
        target.statusCircle = Utils.castView(Utils.findRequiredView(source, R.id.call_log_status_circle, "field 'statusCircle'"), R.id.call_log_status_circle, "field 'statusCircle'", CircleWithBorderView.class);
        target.title = Utils.castView(Utils.findRequiredView(source, R.id.call_log_title, "field 'title'"), R.id.call_log_title, "field 'title'", TextView.class);
        // Title and subtitle each have a separate verified icon, so the two icons can be driven
        // independently.
        target.titleVerifiedIcon = Utils.castView(Utils.findRequiredView(source, R.id.call_log_title_verified_icon, "field 'titleVerifiedIcon'"), R.id.call_log_title_verified_icon, "field 'titleVerifiedIcon'", ImageView.class);
        target.subTitle = Utils.castView(Utils.findRequiredView(source, R.id.call_log_subtitle, "field 'subTitle'"), R.id.call_log_subtitle, "field 'subTitle'", TextView.class);
        target.subTitleVerifiedIcon = Utils.castView(Utils.findRequiredView(source, R.id.call_log_sub_title_verified_icon, "field 'subTitleVerifiedIcon'"), R.id.call_log_sub_title_verified_icon, "field 'subTitleVerifiedIcon'", ImageView.class);
    }

    @Override
    public final void unbind() {
        // Copying to a local first lets the field be cleared while the header fields are still
        // reachable.
        CallLogHeader target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // From here on a second unbind throws instead of clearing fields twice.
        this.target = null;
        target.statusImage = null;
        target.statusCircle = null;
        target.title = null;
        target.titleVerifiedIcon = null;
        target.subTitle = null;
        target.subTitleVerifiedIcon = null;
    }
}
