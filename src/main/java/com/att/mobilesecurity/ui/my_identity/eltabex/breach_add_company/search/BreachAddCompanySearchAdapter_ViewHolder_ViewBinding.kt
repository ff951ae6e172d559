package com.att.mobilesecurity.ui.my_identity.eltabex.breach_add_company.search

import android.view.View
import android.widget.CheckBox
import android.widget.TextView
import butterknife.Unbinder
import com.att.mobilesecurity.R
import butterknife.internal.Utils

// ButterKnife finds this class by the nested class's binary name plus "_ViewBinding".
class `BreachAddCompanySearchAdapter$ViewHolder_ViewBinding`(target: BreachAddCompanySearchAdapter.ViewHolder, view: View) : Unbinder {
  /**
   * Nullable so unbind can release the holder and detect a second call.
   */
  private var target: BreachAddCompanySearchAdapter.ViewHolder? = null

  init {
    this.target = target

    target.name = Utils.castView(
        Utils.findRequiredView(view, R.id.breach_add_companies_search_company_name, "field 'name'"),
        R.id.breach_add_companies_search_company_name, "field 'name'", TextView::class.java)
    target.checkbox = Utils.castView(
        Utils.findRequiredView(view, R.id.breach_add_companies_search_company_selected, "field 'checkbox'"),
        R.id.breach_add_companies_search_company_selected, "field 'checkbox'", CheckBox::class.java)
  }

  override fun unbind() {
    // Unbinding twice throws IllegalStateException.
    val target = this.target ?: throw IllegalStateException("Bindings already cleared.")
    this.target = null

    // Drops the view references. A later bind through this holder would fail on the adapter's !!
    // reads.
    // lateinit properties cannot be set to null from Kotlin, so clear their public backing fields
    target.javaClass.getField("name").set(target, null)
    target.javaClass.getField("checkbox").set(target, null)
  }
}
