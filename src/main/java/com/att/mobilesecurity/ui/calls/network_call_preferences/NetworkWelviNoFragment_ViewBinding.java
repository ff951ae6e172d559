/*
 * Fills a NetworkWelviNoFragment's view fields from its root view and empties them on unbind. The
 * views fall into groups: a feature header; ExpandableView sections for fraud risks, nuisance
 * calls, private callers and my contacts; PreferenceValueView rows for fraud risks, private
 * callers, the block list and callers not in contacts; a nuisance calls list; an always-allow
 * switch with two uploading labels; a ViewGroup for the not-in-contacts content; and a block
 * caller button. The constructor needs the fragment's inflated view before any field is read.
 * unbind follows at most once, when that view is torn down.
 */
package com.att.mobilesecurity.ui.calls.network_call_preferences;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.att.mobilesecurity.R;
import com.att.mobilesecurity.ui.custom_view.ExpandableView;
import com.att.mobilesecurity.ui.custom_view.PreferenceValueView;
import com.att.mobilesecurity.ui.feature.header.FeatureSectionHeader;

import butterknife.internal.Utils;

/**
 * Binds the sixteen views of NetworkWelviNoFragment. Each must be present under its id in
 * source and be of the type cast to.
 */
public final class NetworkWelviNoFragment_ViewBinding implements Unbinder {
  /**
   * Fragment under binding; it becomes null after the first unbind.
   */
  public NetworkWelviNoFragment target;

  public NetworkWelviNoFragment_ViewBinding(NetworkWelviNoFragment target,
      View source) {
    this.target = target;

    // Lookups run in order and stop at the first failure. For example, if
    // fraud_risks_preference_view were absent, headerSection and fraudRisksExpandableView would
    // already be set when the IllegalStateException naming fraudRisksPreferenceView is thrown.
    target.headerSection = Utils.castView(Utils.findRequiredView(source, R.id.header_network_call_preferences, "field 'headerSection'"), R.id.header_network_call_preferences, "field 'headerSection'", FeatureSectionHeader.class);
    target.fraudRisksExpandableView = Utils.castView(Utils.findRequiredView(source, R.id.fraud_risks_expandable_view, "field 'fraudRisksExpandableView'"), R.id.fraud_risks_expandable_view, "field 'fraudRisksExpandableView'", ExpandableView.class);
    target.fraudRisksPreferenceView = Utils.castView(Utils.findRequiredView(source, R.id.fraud_risks_preference_view, "field 'fraudRisksPreferenceView'"), R.id.fraud_risks_preference_view, "field 'fraudRisksPreferenceView'", PreferenceValueView.class);
    target.nuisanceCallsExpandableView = Utils.castView(Utils.findRequiredView(source, R.id.nuisance_calls_expandable_view, "field 'nuisanceCallsExpandableView'"), R.id.nuisance_calls_expandable_view, "field 'nuisanceCallsExpandableView'", ExpandableView.class);
    // Bound only as a RecyclerView; setting its adapter and layout manager is left to the
    // fragment.
    target.nuisanceCallsRecyclerView = Utils.castView(Utils.findRequiredView(source, R.id.nuisance_calls_recycler_view, "field 'nuisanceCallsRecyclerView'"), R.id.nuisance_calls_recycler_view, "field 'nuisanceCallsRecyclerView'", RecyclerView.class);
    target.privateCallersExpandableView = Utils.castView(Utils.findRequiredView(source, R.id.private_callers_expandable_view, "field 'privateCallersExpandableView'"), R.id.private_callers_expandable_view, "field 'privateCallersExpandableView'", ExpandableView.class);
    target.privateCallersPreferenceView = Utils.castView(Utils.findRequiredView(source, R.id.private_callers_preference_view, "field 'privateCallersPreferenceView'"), R.id.private_callers_preference_view, "field 'privateCallersPreferenceView'", PreferenceValueView.class);
    target.myBlockListPreferenceView = Utils.castView(Utils.findRequiredView(source, R.id.my_block_list_preference_view, "field 'myBlockListPreferenceView'"), R.id.my_block_list_preference_view, "field 'myBlockListPreferenceView'", PreferenceValueView.class);
    target.myContactsExpandableView = Utils.castView(Utils.findRequiredView(source, R.id.my_contacts_expandable_view, "field 'myContactsExpandableView'"), R.id.my_contacts_expandable_view, "field 'myContactsExpandableView'", ExpandableView.class);
    target.myContactsDescriptionText = Utils.castView(Utils.findRequiredView(source, R.id.my_contacts_description_text, "field 'myContactsDescriptionText'"), R.id.my_contacts_description_text, "field 'myContactsDescriptionText'", TextView.class);
    // The switch and its two uploading labels have separate ids that only share a prefix, so each
    // must exist on its own in the layout.
    target.myContactsAlwaysAllowContactsSwitch = Utils.castView(Utils.findRequiredView(source, R.id.my_contacts_always_allow_contacts_switch, "field 'myContactsAlwaysAllowContactsSwitch'"), R.id.my_contacts_always_allow_contacts_switch, "field 'myContactsAlwaysAllowContactsSwitch'", SwitchCompat.class);
    target.myContactsAlwaysAllowContactsUploading = Utils.castView(Utils.findRequiredView(source, R.id.my_contacts_always_allow_contacts_switch_uploading, "field 'myContactsAlwaysAllowContactsUploading'"), R.id.my_contacts_always_allow_contacts_switch_uploading, "field 'myContactsAlwaysAllowContactsUploading'", TextView.class);
    target.myContactsAlwaysAllowContactsUploadingHint = Utils.castView(Utils.findRequiredView(source, R.id.my_contacts_always_allow_contacts_switch_uploading_hint, "field 'myContactsAlwaysAllowContactsUploadingHint'"), R.id.my_contacts_always_allow_contacts_switch_uploading_hint, "field 'myContactsAlwaysAllowContactsUploadingHint'", TextView.class);
    target.callersNotInContactsPreferenceView = Utils.castView(Utils.findRequiredView(source, R.id.callers_not_in_contacts_preference_view, "field 'callersNotInContactsPreferenceView'"), R.id.callers_not_in_contacts_preference_view, "field 'callersNotInContactsPreferenceView'", PreferenceValueView.class);
    // Typed as ViewGroup, so any container class in the layout passes the cast.
    target.callersNotInContactsContentView = Utils.castView(Utils.findRequiredView(source, R.id.my_contacts_callers_not_in_contacts_content_view, "field 'callersNotInContactsContentView'"), R.id.my_contacts_callers_not_in_contacts_content_view, "field 'callersNotInContactsContentView'", ViewGroup.class);
    target.blockCallerButton = Utils.castView(Utils.findRequiredView(source, R.id.block_caller_button, "field 'blockCallerButton'"), R.id.block_caller_button, "field 'blockCallerButton'", Button.class);
  }

  @Override
  public final void unbind() {
    NetworkWelviNoFragment target = this.target;
    // Reading target into a local and nulling the field first makes a second unbind throw instead
    // of repeating the clears.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field set in the constructor is cleared here; a view added to one list must be added
    // to the other, or the fragment keeps a view reference after unbind.
    target.headerSection = null;
    target.fraudRisksExpandableView = null;
    target.fraudRisksPreferenceView = null;
    target.nuisanceCallsExpandableView = null;
    target.nuisanceCallsRecyclerView = null;
    target.privateCallersExpandableView = null;
    target.privateCallersPreferenceView = null;
    target.myBlockListPreferenceView = null;
    target.myContactsExpandableView = null;
    target.myContactsDescriptionText = null;
    target.myContactsAlwaysAllowContactsSwitch = null;
    target.myContactsAlwaysAllowContactsUploading = null;
    target.myContactsAlwaysAllowContactsUploadingHint = null;
    target.callersNotInContactsPreferenceView = null;
    target.callersNotInContactsContentView = null;
    target.blockCallerButton = null;
  }
}
