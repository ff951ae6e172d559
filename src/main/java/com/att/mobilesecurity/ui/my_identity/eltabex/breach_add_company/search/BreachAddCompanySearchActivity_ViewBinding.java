/*
 * Adds the search screen's views on top of the bindings made by the shared base binding class: the
 * base constructor runs first, and then this class looks up the result list, the input layout, the
 * edit field, the no-results text and the add button. Unbind works in reverse order. It clears
 * this class's fields first and then passes to the base unbind, so both levels are emptied by a
 * single call.
 */
package com.att.mobilesecurity.ui.my_identity.eltabex.breach_add_company.search;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.att.mobilesecurity.R;
import com.att.mobilesecurity.ui.custom_view.OneAppTextInputEditText;
import com.att.mobilesecurity.ui.dashboard.feature.AttOneAppBaseFeatureCategoryActivity_ViewBinding;
import com.google.android.material.textfield.TextInputLayout;

import butterknife.internal.Utils;

public final class BreachAddCompanySearchActivity_ViewBinding extends AttOneAppBaseFeatureCategoryActivity_ViewBinding {
  /**
   * A second typed reference to the activity, kept here so that this class can reach the
   * search-specific fields.
   */
  public BreachAddCompanySearchActivity target;

  public BreachAddCompanySearchActivity_ViewBinding(BreachAddCompanySearchActivity target,
      View source) {
    // Java requires this call first, and it binds the base screen's views before any of the search
    // views are looked up.
    super(target, source);

    this.target = target;

    target.searchResultsRecycler = Utils.castView(Utils.findRequiredView(source, R.id.breach_add_companies_recycler_search, "field 'searchResultsRecycler'"), R.id.breach_add_companies_recycler_search, "field 'searchResultsRecycler'", RecyclerView.class);
    target.searchViewInput = Utils.castView(Utils.findRequiredView(source, R.id.breach_add_companies_search_edit_text_input_field, "field 'searchViewInput'"), R.id.breach_add_companies_search_edit_text_input_field, "field 'searchViewInput'", TextInputLayout.class);
    // The view under this ID must be an instance of the custom edit-text class, or castView
    // throws.
    target.searchViewEdit = Utils.castView(Utils.findRequiredView(source, R.id.breach_add_companies_search_edit_field, "field 'searchViewEdit'"), R.id.breach_add_companies_search_edit_field, "field 'searchViewEdit'", OneAppTextInputEditText.class);
    target.noResultText = Utils.castView(Utils.findRequiredView(source, R.id.breach_add_companies_recycler_search_no_results, "field 'noResultText'"), R.id.breach_add_companies_recycler_search_no_results, "field 'noResultText'", TextView.class);
    target.addCompaniesButton = Utils.castView(Utils.findRequiredView(source, R.id.breach_add_companies_search_button, "field 'addCompaniesButton'"), R.id.breach_add_companies_search_button, "field 'addCompaniesButton'", Button.class);
  }

  @Override
  public final void unbind() {
    BreachAddCompanySearchActivity target = this.target;
    // Checking before super.unbind means a second call fails here, before it reaches the base
    // class.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.searchResultsRecycler = null;
    target.searchViewInput = null;
    target.searchViewEdit = null;
    target.noResultText = null;
    target.addCompaniesButton = null;

    // Runs after this class's own fields are cleared, so that the base binding can clear the
    // fields it set.
    super.unbind();
  }
}
