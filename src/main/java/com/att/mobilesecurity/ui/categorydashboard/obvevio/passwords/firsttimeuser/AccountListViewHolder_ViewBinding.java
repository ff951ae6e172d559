/*
 * Links an account list holder's five views to ids in its row layout and unlinks them in unbind.
 * Some field names differ from their ids: accountIconHolder comes from R.id.accountIcon and
 * accountArrowIcon from R.id.accountArrow, while the quoted field name goes into any error
 * message. unbind must follow construction and succeeds only once.
 */
package com.att.mobilesecurity.ui.categorydashboard.obvevio.passwords.firsttimeuser;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;

import butterknife.Unbinder;

import com.att.mobilesecurity.R;

import butterknife.internal.Utils;

public final class AccountListViewHolder_ViewBinding implements Unbinder {
    public AccountListViewHolder target;

    public AccountListViewHolder_ViewBinding(AccountListViewHolder target, View source) {
        this.target = target;

        target.accountIconHolder = Utils.castView(Utils.findRequiredView(source, R.id.accountIcon, "field 'accountIconHolder'"), R.id.accountIcon, "field 'accountIconHolder'", TextView.class);
        target.accountStatusIcon = Utils.castView(Utils.findRequiredView(source, R.id.accountStatusIcon, "field 'accountStatusIcon'"), R.id.accountStatusIcon, "field 'accountStatusIcon'", AppCompatImageView.class);
        target.accountWebsiteHolder = Utils.castView(Utils.findRequiredView(source, R.id.accountWebsite, "field 'accountWebsiteHolder'"), R.id.accountWebsite, "field 'accountWebsiteHolder'", TextView.class);
        target.accountWebsiteLinkHolder = Utils.castView(Utils.findRequiredView(source, R.id.accountWebsiteLink, "field 'accountWebsiteLinkHolder'"), R.id.accountWebsiteLink, "field 'accountWebsiteLinkHolder'", TextView.class);
        // The arrow must be an AppCompatImageButton; a plain ImageView under accountArrow would
        // throw from the cast check.
        target.accountArrowIcon = Utils.castView(Utils.findRequiredView(source, R.id.accountArrow, "field 'accountArrowIcon'"), R.id.accountArrow, "field 'accountArrowIcon'", AppCompatImageButton.class);
    }

    @Override
    public final void unbind() {
        AccountListViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Setting target to null before clearing the fields is what makes a second call throw.
        this.target = null;

        target.accountIconHolder = null;
        target.accountStatusIcon = null;
        target.accountWebsiteHolder = null;
        target.accountWebsiteLinkHolder = null;
        target.accountArrowIcon = null;
    }
}
