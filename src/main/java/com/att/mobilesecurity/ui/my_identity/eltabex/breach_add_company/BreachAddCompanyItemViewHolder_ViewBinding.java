/*
 * Fills one list row's view holder with the row's title text, its root view and its image, all
 * found under the row's own view, and nulls them again in unbind. Each lookup throws if its ID is
 * missing or, where a cast is made, if the view has the wrong class. Unbind works once only,
 * because it clears the stored holder before clearing the fields.
 */
package com.att.mobilesecurity.ui.my_identity.eltabex.breach_add_company;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.att.mobilesecurity.R;

import butterknife.internal.Utils;

public final class BreachAddCompanyItemViewHolder_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and set to null by the first unbind, which is how a repeated unbind is
   * detected.
   */
  public BreachAddCompanyItemViewHolder target;

  public BreachAddCompanyItemViewHolder_ViewBinding(BreachAddCompanyItemViewHolder target,
                                                    View source) {
    this.target = target;

    target.breachAddCompaniesListItemTitle = Utils.castView(Utils.findRequiredView(source, R.id.item_breach_add_companies_list_item_image_title, "field 'breachAddCompaniesListItemTitle'"), R.id.item_breach_add_companies_list_item_image_title, "field 'breachAddCompaniesListItemTitle'", TextView.class);
    // Stored as a plain View, so no type check is made on the root.
    target.breachAddCompaniesListItemRoot = Utils.findRequiredView(source, R.id.item_add_companies_list_item_image, "field 'breachAddCompaniesListItemRoot'");
    target.breachAddCompaniesListItemImage = Utils.castView(Utils.findRequiredView(source, R.id.item_breach_add_companies_list_item_image_button, "field 'breachAddCompaniesListItemImage'"), R.id.item_breach_add_companies_list_item_image_button, "field 'breachAddCompaniesListItemImage'", ImageView.class);
  }

  @Override
  public final void unbind() {
    BreachAddCompanyItemViewHolder target = this.target;
    // A second unbind throws here, because the first one already set this.target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.breachAddCompaniesListItemTitle = null;
    target.breachAddCompaniesListItemRoot = null;
    target.breachAddCompaniesListItemImage = null;
  }
}
